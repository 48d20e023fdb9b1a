/*
 * Groups the car-related model contracts used by enterprise screens. Callers supply a context and
 * request, and results arrive as a ResultAPI of CarBean.
 */
package com.tordaVia.app.model.enterprise;

import android.content.Context;

import com.tordaVia.app.bean.CarBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

public class CarModelProtocol_Enterprise {
    /*********************获取二手车信息************************/
    public interface ISecondCarModel{
        /**
         * The listener receives the whole parsed wrapper, not a single CarBean.
         */
        void getDatas (Context context, Request<String> mRequest, Lisenter<ResultAPI<CarBean>> lisenter);
    }
}
