/*
 * Holds the two car list model contracts. Each takes a Context and a prepared NoHttp string
 * request, and reports a parsed ResultAPI through a Lisenter, one for CarServiceBean lists and one
 * for CarBean lists.
 */
package com.solvalia.app.model.personal;

import android.content.Context;

import com.solvalia.app.bean.CarBean;
import com.solvalia.app.bean.CarServiceBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

public class CarProtocol {

    public interface ICarServiceListModel {
        void getCarServiceList(Context context, Request<String> request, Lisenter<ResultAPI<CarServiceBean>> callback);
    }

    public interface ISecondCarListModel {
        void getSecondCarList(Context context, Request<String> request, Lisenter<ResultAPI<CarBean>> callback);
    }
}
