/*
 * Loads the SecondHouseBean listing for HouseModelProtocol.ISecondHouseModel and reports it
 * through the Lisenter, using the same split of result 200 with items, 200 with no items, and any
 * other result as the car models.
 */
package com.tordaVia.app.model.personal;

import android.content.Context;
import android.util.Log;

import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.SecondHouseBean;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.nohttp.CallServer;
import com.tordaVia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class SecondHouseModel implements HouseModelProtocol.ISecondHouseModel {
    @Override
    public void getDatas(Context context, Request<String> request, final Lisenter<ResultAPI<SecondHouseBean>> lisenter) {
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag", "SecondHouseModel: "+response.get());
                ResultAPI<SecondHouseBean> resultAPI = ResultAPI.fromJson(response.get(), SecondHouseBean.class);
                // A reply with result 200 but a null list is treated like an empty one and
                // reported through onNodata.
                if (resultAPI.getResult() == 200) {
                    if (resultAPI.getList() == null || resultAPI.getList().size() == 0) {
                        lisenter.onNodata(resultAPI.getMsg());
                    } else {
                        lisenter.onSuccess(resultAPI);
                    }
                } else {
                    lisenter.onFailure(resultAPI.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                Log.e("tag", "onFailure: ");
                    // The exception message is passed on as the failure reason; the log line above
                    // carries no detail.
                    lisenter.onFailure(exception.getMessage());
            }
        };
        // Unlike the car models, the last flag passed to add here is false.
        CallServer.getRequestInstance().add(context, 0, request, httpListener, true, false);
    }
}
