/*
 * Generic contract: fetch a list of T, parsed using cla, and hand it to a Lisenter.
 */
package com.solvalia.app.model;

import android.content.Context;

import com.solvalia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

import java.util.List;

public interface IBaseConditionModel<T> {
    void getCondition(Context context, Lisenter<List<T>> lisenter,Request<String> request, Class<T> cla);
}
