/*
 * Contract for fetching a list of CarServiceConditionBean, delivered through a Lisenter, using a
 * request the caller supplies.
 */
package com.solvalia.app.model;

import android.content.Context;

import com.solvalia.app.bean.CarServiceConditionBean;
import com.solvalia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

import java.util.List;

public interface ICSConditionModel {
    void getCondition(Context Context,Lisenter<List<CarServiceConditionBean>> lisenter, Request<String> request);
}
