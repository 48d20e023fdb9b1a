/*
 * Contract for loading car service details; unlike the list contracts, it takes the Lisenter
 * before the Request.
 */
package com.tordaVia.app.model.personal;

import android.content.Context;

import com.tordaVia.app.bean.CarServiceDetailBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

public interface ICarServiceDetailModel {
    void getData(Context context, Lisenter<ResultAPI<CarServiceDetailBean>> lisenter, Request<String> request);
}
