/*
 * Loads the CarBean list. It queues the prepared request through CallServer, parses the JSON reply
 * into a ResultAPI, and sends onSuccess, onNodata or onFailure to the caller's Lisenter from the
 * HttpListener.
 */
package com.solvalia.app.model.personal;

import android.content.Context;
import android.util.Log;

import com.solvalia.app.bean.CarBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.nohttp.CallServer;
import com.solvalia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class SecondCarModel implements CarProtocol.ISecondCarListModel {

    @Override
    public void getSecondCarList(Context context, Request<String> request, Lisenter<ResultAPI<CarBean>> lisenter) {
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag", "SecondCarModel: " + response.get());
                ResultAPI<CarBean> result = ResultAPI.fromJson(response.get(), CarBean.class);
                // A reply that parses to null is reported as a failure with a fixed message
                // instead of being passed on.
                if (result == null) {
                    lisenter.onFailure("无法连接到服务器，请稍后再重试");
                } else if (result.getResult() == 200) {
                    // Code 200 with a null or empty list is a no-data case, so onSuccess is only
                    // called when items exist. Any code other than 200 goes to onFailure with the
                    // server's msg.
                    if (result.getList() == null || result.getList().size() == 0) {
                        lisenter.onNodata(result.getMsg());
                        return;
                    }
                    lisenter.onSuccess(result);
                } else {
                    lisenter.onFailure(result.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis, String errStr) {
                lisenter.onFailure(errStr);
            }
        };
        // This method calls no Lisenter directly; the outcome arrives through httpListener.
        CallServer.getRequestInstance().add(context, 0, request,  httpListener, true, false);
    }
}
