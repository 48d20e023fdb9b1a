/*
 * Sends a prepared request through CallServer and parses the JSON reply into a ResultAPI of
 * CarServiceDetailBean. It then reports one outcome per reply to the caller's Lisenter: onSuccess,
 * onNodata or onFailure. The HttpListener built in getData is the only link between the network
 * layer and the caller.
 */
package com.solvalia.app.model.personal;

import android.content.Context;
import android.util.Log;

import com.solvalia.app.bean.CarServiceDetailBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.nohttp.CallServer;
import com.solvalia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class CarServiceDetailModel implements ICarServiceDetailModel{

    private List<CarServiceDetailBean> mList = new ArrayList<>();

    @Override
    public void getData(Context context, Lisenter<ResultAPI<CarServiceDetailBean>> lisenter, Request<String> request) {
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag", "CarServiceDetailModel: " + response.get());
                ResultAPI<CarServiceDetailBean> result = ResultAPI.fromJson(response.get(), CarServiceDetailBean.class);
                // A reply that parses to null counts as a failure and gets a fixed message, so the
                // checks below never see a null result.
                if (result == null) {
                    lisenter.onFailure("无法连接到服务器，请稍后再重试");
                    return;
                }
                // Only result code 200 counts as success. With a null or empty list it still goes
                // to onNodata with the server's msg, so onSuccess only ever receives at least one
                // item.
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
                lisenter.onFailure(errStr);
            }
        };
        // getData itself calls no Lisenter method; every outcome comes through httpListener when
        // CallServer delivers a result.
        CallServer.getRequestInstance().add(context, 0, request,  httpListener, true, true);
    }
}
