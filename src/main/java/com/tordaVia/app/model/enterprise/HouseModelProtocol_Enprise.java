/*
 * Groups the house-related model contracts for enterprise screens. Only the new-house fetch takes
 * a context and request per call. The lease-list and lease-detail fetches take none, so their
 * implementations must hold their own context and request.
 */
package com.tordaVia.app.model.enterprise;

import android.content.Context;

import com.tordaVia.app.bean.NewHouseBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

public class HouseModelProtocol_Enprise {

    /***************获取房屋列表信息（新房源）*************/
    public interface INewHouseModel{
        void getDatas (Context context, Request<String> request, Lisenter<ResultAPI<NewHouseBean>> lisenter);
    }
    /***************获取房屋列表信息（租房）*************/
    public interface ILeaseHouseModel{
        /**
         * Takes only a listener; which houses to list must come from state the implementation
         * already holds.
         */
        void getDatas (Lisenter<ResultAPI<NewHouseBean>> lisenter);
    }
    /***************请求租房详情***************/
    public interface ILeaseHouseDetailModel{
        /**
         * houseCode names the single house whose details are requested; results come back as a
         * ResultAPI of NewHouseBean.
         */
        void getData (String houseCode, Lisenter<ResultAPI<NewHouseBean>> lisenter);
    }
}
