/*
 * Loads the car service list the same way: the request goes to the shared CallServer, and the
 * HttpListener maps the reply onto the Lisenter as onSuccess, onNodata or onFailure.
 */
package com.tordaVia.app.model.personal;

import android.content.Context;
import android.util.Log;

import com.tordaVia.app.bean.CarServiceBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.nohttp.CallServer;
import com.tordaVia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class CarServiceModel implements CarProtocol.ICarServiceListModel{
    @Override
    public void getCarServiceList(Context context, Request<String> request, final Lisenter<ResultAPI<CarServiceBean>> lisenter) {
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag", "SecondHouseModel: "+response.get());
                ResultAPI<CarServiceBean> resultAPI = ResultAPI.fromJson(response.get(), CarServiceBean.class);
                // Success needs result 200; the reply's msg is passed on both for an empty list
                // and for any other result code.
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
                // Logs the HTTP response code before reporting; the Lisenter receives only the
                // exception message, not the code.
                Log.e("tag", "onFailure: "+responseCode);
                lisenter.onFailure(exception.getMessage());
            }
        };
        CallServer.getRequestInstance().add(context, 0, request, httpListener, true, true);
    }
}
