/*
 * Fetches the car service list. It queues a prepared request through CallServer, parses the JSON
 * reply into a ResultAPI of CarServiceBean, and reports onSuccess, onNodata or onFailure to the
 * caller's Lisenter from inside the HttpListener.
 */
package com.solvalia.app.model.personal;

import android.content.Context;
import android.util.Log;

import com.solvalia.app.bean.CarServiceBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.nohttp.CallServer;
import com.solvalia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class CarServiceModel implements CarProtocol.ICarServiceListModel {

    @Override
    public void getCarServiceList(Context context, Request<String> request, Lisenter<ResultAPI<CarServiceBean>> lisenter) {
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag", "SecondHouseModel: " + response.get());
                ResultAPI<CarServiceBean> result = ResultAPI.fromJson(response.get(), CarServiceBean.class);
                // Code 200 with a non-empty list goes to onSuccess, and 200 with a null or empty
                // list goes to onNodata. Any other code, for example 500, sends the server's msg
                // to onFailure.
                if (result.getResult() == 200) {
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
                // Network-level failures reach the caller with the error text chosen by the layer
                // below, not a message from this model.
                lisenter.onFailure(errStr);
            }
        };
        CallServer.getRequestInstance().add(context, 0, request,  httpListener, true, true);
    }
}
