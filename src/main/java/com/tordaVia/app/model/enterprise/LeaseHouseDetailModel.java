/*
 * Fetches the details of one lease house. The constructor keeps a context and builds one POST
 * string request to a fixed URL. Each getData call sets the house code on that same request,
 * queues it and sorts the parsed reply into success, no data or failure. Because the request is
 * shared, the house code in it is whatever the latest call set.
 */
package com.tordaVia.app.model.enterprise;

import android.content.Context;

import com.tordaVia.app.bean.NewHouseBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.nohttp.CallServer;
import com.tordaVia.app.nohttp.HttpListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

/**
 * 租房详情Model
 */
public class LeaseHouseDetailModel implements HouseModelProtocol_Enprise.ILeaseHouseDetailModel {
    /**
     * Used for every request this instance queues, so the model lives as long as whatever holds
     * it.
     */
    Context mContext;
    Request<String> mRequest;
    public LeaseHouseDetailModel(Context context) {
        this.mContext = context;
        // The URL and the POST method are fixed here once; getData only changes the msgkeyId
        // parameter.
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_HOUSE_DETAIL_ENTERPRISE, RequestMethod.POST);
    }

    @Override
    public void getData(String houseCode,final Lisenter<ResultAPI<NewHouseBean>> lisenter) {
        // The parameter is set on the shared request, in place of the one an earlier call set.
        mRequest.set("msgkeyId", houseCode);
        HttpListener<String> HttpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // The reply is parsed into NewHouseBean items even though it is a detail request.
                ResultAPI<NewHouseBean> resultAPI = ResultAPI.fromJson(response.get(), NewHouseBean.class);
                if (resultAPI.getResult() == 200) {
                    // A 200 with a null or empty list is reported through onNodata.
                    if (resultAPI.getList() != null && resultAPI.getList().size() != 0) {
                        // Worked example: result 200 with one item gives onSuccess with the whole
                        // wrapper. Result 200 with an empty list gives onNodata(msg). Result 404
                        // gives onFailure(msg).
                        lisenter.onSuccess(resultAPI);
                    } else {
                        lisenter.onNodata(resultAPI.getMsg());
                    }
                } else {
                    lisenter.onFailure(resultAPI.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Transport failures report the exception message rather than a server msg.
                lisenter.onFailure(exception.getMessage());
            }
        };
        // Queued with what 0 and trailing flags false, true, the same as LeaseHouseModel.
        CallServer.getRequestInstance().add(mContext, 0, mRequest, HttpListener, false, true);
    }
}
