/*
 * Generic list fetch that parses the reply into a ResultAPI of the caller's class and routes it to
 * one of the lisenter's three callbacks. The caller also chooses, through isShowLoading, the final
 * argument passed to CallServer's add. A 200 reply with items reaches onSuccess with the whole
 * ResultAPI, a 200 reply without items reaches onNodata, and any other code reaches onFailure with
 * the server message.
 */
package com.tordaVia.app.model;

import android.content.Context;
import android.util.Log;

import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.nohttp.CallServer;
import com.tordaVia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class CommonGetDatasModel<T> implements ICommonGetDatasModel {
    @Override
    public void getDatas(Context Context, Request request, final Lisenter lisenter, final Class cla,boolean isShowLoading) {
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag", "CommonGetDatasModel: " + response.get());
                ResultAPI<T> resultApi = ResultAPI.fromJson(response.get(),cla);
                if (resultApi.getResult() == 200) {
                    if (resultApi.getList()!=null && resultApi.getList().size()>0) {
                        lisenter.onSuccess(resultApi);
                    }else {
                        lisenter.onNodata(resultApi.getMsg());
                    }
                }else {
                    lisenter.onFailure(resultApi.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                lisenter.onFailure(exception.getMessage());
            }
        };
        // The other models fix this last argument to true or false, while here it comes straight
        // from isShowLoading.
        CallServer.getRequestInstance().add(Context, 0, request, httpListener, false, isShowLoading);
    }
}
