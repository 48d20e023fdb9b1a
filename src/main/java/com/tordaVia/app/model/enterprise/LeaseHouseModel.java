/*
 * Fetches the enterprise lease-house list for one region. The constructor stores a context and a
 * ConditionParameterBean and builds a single POST request. Each getDatas call reads the region id
 * from that bean at call time and sets it on the request. It then queues the request and reports
 * the parsed list, no data or failure to the listener.
 */
package com.tordaVia.app.model.enterprise;

import android.content.Context;

import com.tordaVia.app.bean.NewHouseBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.condition.ConditionParameterBean;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.nohttp.CallServer;
import com.tordaVia.app.nohttp.HttpListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

/**
 * 租房相关的房屋列表Model
 */
public class LeaseHouseModel implements HouseModelProtocol_Enprise.ILeaseHouseModel {
    /**
     * Used for every request this model queues.
     */
    Context mContext;
    /**
     * A stored reference, so region changes the caller makes on the same bean object are picked up
     * by the next getDatas call.
     */
    ConditionParameterBean mParamerBean;
    /**
     * Built once in the constructor; every getDatas call sets its region on this same request.
     */
    Request<String> mRequest;
    public LeaseHouseModel(Context context,ConditionParameterBean paramerBean) {
        this.mContext = context;
        this.mParamerBean = paramerBean;
        // The URL and method are fixed here; getDatas only rewrites the regionId parameter on this
        // request.
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_HOUSE_LIST_ENTERPRISE, RequestMethod.POST);
    }

    @Override
    public void getDatas(final Lisenter<ResultAPI<NewHouseBean>> lisenter) {
        // The concatenation turns the id into its String form, so a region id of 12 is sent as
        // "12".
        mRequest.set("regionId",""+mParamerBean.getRegionId());// 只传区域id
        HttpListener<String> HttpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                ResultAPI<NewHouseBean> resultAPI = ResultAPI.fromJson(response.get(), NewHouseBean.class);

                if (resultAPI.getResult() == 200) {
                    if (resultAPI.getList() != null && resultAPI.getList().size() != 0) {
                        // The whole wrapper goes to onSuccess only when at least one house came
                        // back; a 200 reply with no houses goes to onNodata.
                        lisenter.onSuccess(resultAPI);
                    }else {
                        lisenter.onNodata(resultAPI.getMsg());
                    }
                } else {
                    lisenter.onFailure(resultAPI.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Network failures report the exception message.
                lisenter.onFailure(exception.getMessage());
            }
        };
        // Queued with what 0 and trailing flags false, true.
        CallServer.getRequestInstance().add(mContext, 0, mRequest,HttpListener, false, true);
    }
}
