/*
 * Generic list fetch contract in which the caller supplies the element class and the isShowLoading
 * flag.
 */
package com.tordaVia.app.model;

import android.content.Context;

import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

public interface ICommonGetDatasModel<T> {
    void getDatas(Context Context, Request<String> request, Lisenter<ResultAPI<T>> lisenter, Class cla,boolean isShowLoading);
}
