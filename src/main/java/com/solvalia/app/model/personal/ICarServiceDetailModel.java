/*
 * Contract for loading car service details: the caller passes a Context, a Lisenter for the
 * ResultAPI outcome and a prepared request, in that order.
 */
package com.solvalia.app.model.personal;

import android.content.Context;

import com.solvalia.app.bean.CarServiceDetailBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

public interface ICarServiceDetailModel {
    void getData(Context context, Lisenter<ResultAPI<CarServiceDetailBean>> lisenter, Request<String> request);
}
