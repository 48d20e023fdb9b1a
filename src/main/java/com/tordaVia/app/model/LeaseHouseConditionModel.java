/*
 * Serves as the base for models that fetch a list of filter conditions, and supplies the list that
 * subclasses fill.
 */
package com.tordaVia.app.model;

import android.content.Context;

import com.tordaVia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public abstract class LeaseHouseConditionModel<T> {

    /**
     * Package-private, so subclasses in this package write to it directly.
     */
    List<T> mList = new ArrayList<>();

    public abstract void getCondition(Context context, Lisenter<List<T>> lisenter, Request<String> request);
}
