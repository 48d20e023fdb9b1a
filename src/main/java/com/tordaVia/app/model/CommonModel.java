/*
 * Runs a request whose outcome is reported as a message only. ResultAPI.fromJson parses the body
 * with the caller's class, and the result code then chooses between onSuccess and onFailure. In
 * both cases the lisenter receives resultApi's message, not parsed data. isShowLoading is
 * forwarded as the last argument of CallServer's add.
 */
package com.tordaVia.app.model;

import android.content.Context;
import android.util.Log;

import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.MyLisenter;
import com.tordaVia.app.nohttp.CallServer;
import com.tordaVia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class CommonModel<T> implements ICommonModel {
    @Override
    public void getResult(Context Context, Request<String> request, final MyLisenter<ResultAPI> lisenter, final Class cla, boolean isShowLoading) {
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag", "CommonModel: " + response.get());
                // The caller's class only steers parsing, and nothing below reads the parsed list.
                ResultAPI<T> resultApi = ResultAPI.fromJson(response.get(),cla);
                if (resultApi.getResult() == 200) {
                    lisenter.onSuccess(resultApi.getMsg());
                }else {
                    lisenter.onFailure(resultApi.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                lisenter.onFailure(exception.getMessage());
            }
        };
        CallServer.getRequestInstance().add(Context, 0, request, httpListener, false, isShowLoading);
    }
}
