/*
 * Sends an add-to-collection request and hands the parsed ResultAPI to the lisenter. onSucceed
 * passes the result on without checking its result code, so a non-200 reply still reaches
 * onSuccess, and only onFailed leads to onFailure.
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

public class AddCollectionModel implements IAddCollectionModel {

    @Override
    public void addCollection(Context Context, Request<String> request, final Lisenter<ResultAPI> lisenter) {
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag", "addCollection: " + response.get());
                ResultAPI resultAPI = ResultAPI.fromJson(response.get(), ResultAPI.class);
                lisenter.onSuccess(resultAPI);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                lisenter.onFailure(exception.getMessage());
            }
        };
        // Passes true as the last argument, where the fetch calls in AssetsModel and
        // CollectionModel pass false.
        CallServer.getRequestInstance().add(Context, 0, request, httpListener, false, true);
    }
}
