/*
 * Groups the house model contracts: ISecondHouseModel loads a ResultAPI of SecondHouseBean through
 * a Lisenter, while IHouseLeaseModel declares no methods.
 */
package com.tordaVia.app.model.personal;

import android.content.Context;

import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.SecondHouseBean;
import com.tordaVia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

public class HouseModelProtocol {
    public interface ISecondHouseModel {
        void getDatas(Context context, Request<String> request, Lisenter<ResultAPI<SecondHouseBean>> lisenter);
    }
    public interface IHouseLeaseModel{

    }
}
