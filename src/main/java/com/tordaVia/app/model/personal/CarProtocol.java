/*
 * Declares the model contracts for loading car and car service lists; each takes a Context, a
 * prepared string Request and a Lisenter that receives the parsed ResultAPI.
 */
package com.tordaVia.app.model.personal;

import android.content.Context;

import com.tordaVia.app.bean.CarBean;
import com.tordaVia.app.bean.CarServiceBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

public class CarProtocol {
    public interface ISecondCarListModel {
        void getSecondCarList(Context context, Request<String> request, Lisenter<ResultAPI<CarBean>> lisenter);
    }

    public interface ICarServiceListModel{
        void getCarServiceList(Context context, Request<String> request, Lisenter<ResultAPI<CarServiceBean>> lisenter);
    }
}
