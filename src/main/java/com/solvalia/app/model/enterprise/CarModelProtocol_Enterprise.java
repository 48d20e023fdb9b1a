/*
 * Holds the enterprise car model contracts as nested interfaces. Implementations run the request
 * the caller builds and return the whole ResultAPI of CarBean through the Lisenter.
 */
package com.solvalia.app.model.enterprise;

import android.content.Context;

import com.solvalia.app.bean.CarBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

public class CarModelProtocol_Enterprise {

    /**
     * 二手车列表
     */
    public interface  ISecondCarModel{
        void getDatas(Context context, Request<String> request, Lisenter<ResultAPI<CarBean>> lisenter);
    }
}
