/*
 * Generic contract in which the caller passes the element class so that an implementation can
 * parse a List of T.
 */
package com.tordaVia.app.model;

import android.content.Context;

import com.tordaVia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

import java.util.List;

public interface IBaseConditionModel<T>  {
    void getCondition(Context Context, Lisenter<List<T>> lisenter, Request<String> request,final Class<T> cla);
}
