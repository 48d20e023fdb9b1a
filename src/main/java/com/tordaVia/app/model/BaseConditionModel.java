/*
 * Generic condition fetch in which the caller passes the element class, and ResultAPI.fromJson
 * uses that class to parse the reply into a list of T. Each getCondition call starts a fresh list
 * that only its own listener fills, and a 200 reply hands that list to onSuccess even when it
 * holds no items.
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

import java.util.ArrayList;
import java.util.List;

public class BaseConditionModel<T> implements IBaseConditionModel {

    private List<T> mList;
    @Override
    public void getCondition(Context Context, final Lisenter lisenter, Request request, final Class cla) {
        final List<T> list = new ArrayList<>();
        mList = list;
        HttpListener<String> listener = new HttpListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag", "ConditionModel: "+response.get() );
                ResultAPI<T> resultAPI = ResultAPI.fromJson(response.get(), cla);
                if (resultAPI.getResult() == 200) {
                    // A null list from the server is skipped, so onSuccess receives an empty list
                    // instead of null.
                    if (resultAPI.getList() != null) {
                        list.addAll(resultAPI.getList());
                    }
                    lisenter.onSuccess(list);
                }else {
                    // Non-200 replies go to onNodata, not to onFailure, and onFailed reports a
                    // fixed message.
                    lisenter.onNodata(resultAPI.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                lisenter.onFailure("数据有误");
            }
        };
        CallServer.getRequestInstance().add(Context, 0, request, listener, false, false);
    }
}
