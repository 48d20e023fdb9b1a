/*
 * Fetches the enterprise second-hand car list with a request that the caller builds. The reply is
 * parsed as a ResultAPI of CarBean, and either its result or its status field may signal success.
 * A non-empty list is then reported whole to the listener, and an empty one as no data.
 */
package com.tordaVia.app.model.enterprise;

import android.content.Context;
import android.util.Log;

import com.tordaVia.app.bean.CarBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.nohttp.CallServer;
import com.tordaVia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class SecondCarModel implements CarModelProtocol_Enterprise.ISecondCarModel {
    @Override
    public void getDatas(Context context, Request<String> request, final Lisenter<ResultAPI<CarBean>> lisenter) {
        HttpListener<String> HttpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag", "CarModel:" + response.get());
                ResultAPI<CarBean> resultAPI = ResultAPI.fromJson(response.get(), CarBean.class);
                // Either field counts as success: result 0 with status 200 passes, as does result
                // 200 with status 0; only when both differ from 200 does onFailure fire.
                if (resultAPI.getResult() == 200||resultAPI.getStatus() == 200) {
                    if (resultAPI.getList() != null && resultAPI.getList().size() != 0) {
                        lisenter.onSuccess(resultAPI);
                    } else {
                        // A successful reply with a null or empty list reports the server msg
                        // through onNodata.
                        lisenter.onNodata(resultAPI.getMsg());
                    }
                } else {
                    // Only here is the reply's msg treated as an error message.
                    lisenter.onFailure(resultAPI.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                lisenter.onFailure(exception.getMessage());
            }
        };

        // Queued with what 0 and trailing flags false, false, using the context passed to this
        // call.
        CallServer.getRequestInstance().add(context, 0, request, HttpListener, false, false);
    }
}
