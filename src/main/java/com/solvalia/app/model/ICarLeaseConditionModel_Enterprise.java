/*
 * Contract for fetching a list of CarLeaseConditionBean_Enterprise entries from the given request
 * and delivering them through a Lisenter.
 */
package com.solvalia.app.model;

import android.content.Context;

import com.solvalia.app.bean.condition.CarLeaseConditionBean_Enterprise;
import com.solvalia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

import java.util.List;

public interface ICarLeaseConditionModel_Enterprise {
    void getCondition(Context context, Lisenter<List<CarLeaseConditionBean_Enterprise>> lisenter,
                      Request<String> request);
}
