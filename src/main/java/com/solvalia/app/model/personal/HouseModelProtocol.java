/*
 * Holds house model contracts. ISecondHouseModel takes a Context and a prepared request and
 * reports a ResultAPI of SecondHouseBean through a Lisenter; IHouseLeaseModel declares no methods.
 */
package com.solvalia.app.model.personal;

import android.content.Context;

import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.SecondHouseBean;
import com.solvalia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

public class HouseModelProtocol {

    public interface ISecondHouseModel {
        void getDatas(Context context, Request<String> request, Lisenter<ResultAPI<SecondHouseBean>> callback);
    }

    public interface IHouseLeaseModel {

    }
}
