/*
 * Fetches a list of ConditionBean and hands it to a Lisenter. Each getCondition call creates a new
 * list, stores it in mList and lets its own listener fill it, so a reply fills only the list made
 * for its own call. A 200 reply reaches onSuccess with that list, which may be empty. A non-200
 * reply and onFailed both pass the same fixed message, so a caller cannot tell them apart.
 */
package com.tordaVia.app.model;

import android.content.Context;
import android.util.Log;

import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.condition.ConditionBean;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.nohttp.CallServer;
import com.tordaVia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class ConditionModel implements IConditionModel {

    private List<ConditionBean> mList;
    @Override
    public void getCondition(Context Context, final Lisenter<List<ConditionBean>> lisenter, Request<String> request) {
        final List<ConditionBean> list = new ArrayList<>();
        mList = list;
        HttpListener<String> listener = new HttpListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag", "ConditionModel: "+response.get() );
                ResultAPI<ConditionBean> resultAPI = ResultAPI.fromJson(response.get(), ConditionBean.class);
                // A 200 result calls onSuccess; any other result calls onFailure.
                if (resultAPI.getResult() == 200) {
                    // A null list is skipped, so onSuccess gets an empty list instead of null.
                    if (resultAPI.getList() != null) {
                        list.addAll(resultAPI.getList());
                    }
                    lisenter.onSuccess(list);
                } else {
                    lisenter.onFailure("数据有误");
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
