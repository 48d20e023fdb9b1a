/*
 * Fetches assets and a bill list, each through its own HttpListener queued on CallServer. Both
 * methods parse the body as a ResultAPI of AssetsBean and split the outcome three ways: a reply
 * with items goes to onSuccess, a null or empty list goes to onNodata with the server message, and
 * errors go to onFailure. They differ in how a reply reaches onFailure: getMyBillList first
 * requires result code 200, while getMyAssets looks only at the list.
 */
package com.tordaVia.app.model;

import android.content.Context;
import android.util.Log;

import com.tordaVia.app.bean.AssetsBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.nohttp.CallServer;
import com.tordaVia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class AssetsModel implements IAssetsModel {
    @Override
    public void getMyAssets(Context Context, Request<String> request, final Lisenter<ResultAPI<AssetsBean>> lisenter) {
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag", "getMyAssets: " + response.get());
                ResultAPI<AssetsBean> resultAPI = ResultAPI.fromJson(response.get(),AssetsBean.class);
                // No result-code check is made here, so a non-200 reply that still carries items
                // reaches onSuccess, and one with no items reaches onNodata with its message
                // rather than onFailure.
                if (resultAPI.getList()!=null && resultAPI.getList().size()>0) {
                    lisenter.onSuccess(resultAPI);
                }else {
                    lisenter.onNodata(resultAPI.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                lisenter.onFailure(exception.getMessage());
            }
        };
        CallServer.getRequestInstance().add(Context, 0, request, httpListener, false, false);
    }

    @Override
    public void getMyBillList(Context Context, Request<String> request, final Lisenter<ResultAPI<AssetsBean>> lisenter) {
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag", "getMyBillList: " + response.get());
                ResultAPI<AssetsBean> resultAPI = ResultAPI.fromJson(response.get(),AssetsBean.class);
                if (resultAPI.getResult() == 200) {
                    // A 200 reply with a null list or zero items goes to onNodata, so callers can
                    // tell an empty bill list apart from a failed call.
                    if (resultAPI.getList()!=null && resultAPI.getList().size()>0) {
                        lisenter.onSuccess(resultAPI);
                    }else {
                        lisenter.onNodata(resultAPI.getMsg());
                    }
                }else {
                    lisenter.onFailure(resultAPI.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                lisenter.onFailure(exception.getMessage());
            }
        };
        CallServer.getRequestInstance().add(Context, 0, request, httpListener, false, false);
    }
}
