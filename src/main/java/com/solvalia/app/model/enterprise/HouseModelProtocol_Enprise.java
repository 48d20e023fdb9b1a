/*
 * Groups the enterprise house model contracts as nested interfaces, which differ in who owns the
 * request. INewHouseModel takes a request and Context from the caller. The lease list and detail
 * contracts take only a listener, plus a key for the detail, so their implementations must build
 * and hold their own request.
 */
package com.solvalia.app.model.enterprise;

import android.content.Context;

import com.solvalia.app.bean.NewHouseBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

public class HouseModelProtocol_Enprise {


    /**
     * 新房列表
     */
    public interface INewHouseModel{
        void getDatas(Context context, Request<String> request, Lisenter<ResultAPI<NewHouseBean>> lisenter);

    }


    /**
     * 租房列表
     */
    public interface ILeaseHouseModel{
        void getDatas(Lisenter<ResultAPI<NewHouseBean>> lisenter);
    }

    /**
     * 租房详情
     */
    public interface ILeaseHouseDetailModel{
        void getData(String houseDetailKey, Lisenter<ResultAPI<NewHouseBean>> lisenter);
    }
}
