/*
 * Fetches car service details: getData wraps the caller's Lisenter in an HttpListener and queues
 * the Request on the shared CallServer instance, and the Lisenter is called only from that
 * listener's callbacks. A reply with result 200 and items gives onSuccess, 200 with a null or
 * empty list gives onNodata, any other result gives onFailure with the server msg, and a transport
 * failure gives onFailure with the exception message.
 */
package com.tordaVia.app.model.personal;

import android.content.Context;
import android.util.Log;

import com.tordaVia.app.bean.CarServiceDetailBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.nohttp.CallServer;
import com.tordaVia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class CarServiceDetailModel implements ICarServiceDetailModel {
    private List<CarServiceDetailBean> mList = new ArrayList<>();

    @Override
    public void getData(Context context, final Lisenter<ResultAPI<CarServiceDetailBean>> lisenter, Request<String> request) {
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag", "CarServiceDetailModel: "+response.get());
                ResultAPI<CarServiceDetailBean> resultAPI = ResultAPI.fromJson(response.get(), CarServiceDetailBean.class);
                // For example, result 200 with two items reaches onSuccess, result 200 with an
                // empty list reaches onNodata, and result 500 reaches onFailure.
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
                // A null exception gives onFailure(null) instead of throwing inside the callback.
                lisenter.onFailure(exception == null ? null : exception.getMessage());

            }
        };
        CallServer.getRequestInstance().add(context, 0, request, httpListener, true, true);
    }
}
