/*
 * Contract for fetching a list of CarLeaseConditionBean_Enterprise, reported through a Lisenter,
 * using a request the caller builds.
 */
package com.tordaVia.app.model;

import android.content.Context;

import com.tordaVia.app.bean.condition.CarLeaseConditionBean_Enterprise;
import com.tordaVia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

import java.util.List;

public interface ICarLeaseConditionModel_Enterprise {
    void getCondition(Context Context,Lisenter<List<CarLeaseConditionBean_Enterprise>> lisenter, Request<String> request);
}
