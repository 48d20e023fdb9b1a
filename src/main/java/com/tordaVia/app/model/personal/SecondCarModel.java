/*
 * Loads the CarBean list for CarProtocol.ISecondCarListModel: the request is queued on the shared
 * CallServer, and the reply is parsed into a ResultAPI of CarBean and handed to the Lisenter.
 */
package com.tordaVia.app.model.personal;

import android.content.Context;
import android.util.Log;

import com.tordaVia.app.bean.CarBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.nohttp.CallServer;
import com.tordaVia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class SecondCarModel implements CarProtocol.ISecondCarListModel{
    @Override
    public void getSecondCarList(Context context, Request<String> request, final Lisenter<ResultAPI<CarBean>> lisenter) {
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag", "SecondCarModel: "+response.get());
                ResultAPI<CarBean> resultAPI = ResultAPI.fromJson(response.get(), CarBean.class);
                // Result 200 with a non-empty list is the only path to onSuccess; for example, 200
                // with no list calls onNodata with the server msg.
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
                // Checks for a null exception so the Lisenter gets a null message instead of the
                // callback throwing.
                lisenter.onFailure(exception == null ? null : exception.getMessage());
            }
        };
        // The Lisenter is not called from here directly; every outcome arrives through
        // httpListener.
        CallServer.getRequestInstance().add(context, 0, request, httpListener, true, true);
    }
}
