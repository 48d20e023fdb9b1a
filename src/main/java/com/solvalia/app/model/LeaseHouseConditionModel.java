/*
 * Base for condition loaders: subclasses fill the shared mList field and hand it to the Lisenter
 * from getCondition.
 */
package com.solvalia.app.model;

import android.content.Context;

import com.solvalia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public abstract class LeaseHouseConditionModel<T> {
    List<T> mList = new ArrayList<>();
    public abstract void getCondition(Context context, Lisenter<List<T>> lisenter, Request<String> request);
}
