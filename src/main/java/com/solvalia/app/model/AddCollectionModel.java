/*
 * Sends an add-collection request through the shared CallServer queue and turns the string
 * response into one listener call. The body is parsed as a plain ResultAPI; result 200 means
 * success, and any other code forwards the server's message as a failure.
 */
package com.solvalia.app.model;

import android.content.Context;
import android.util.Log;

import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.nohttp.CallServer;
import com.solvalia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class AddCollectionModel implements IAddCollectionModel {
    @Override
    public void addCollection(Context context, Request<String> request, final Lisenter<ResultAPI> lisenter) {
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag","addCollection: "+response.get());
                ResultAPI mResultAPI = ResultAPI.fromJson(response.get(),ResultAPI.class);
                if(mResultAPI!=null){
                    // Only the code is checked, with no list check, so onNodata is never called
                    // from here.
                    if(mResultAPI.getResult()==200){
                        lisenter.onSuccess(mResultAPI);
                    }else{
                        lisenter.onFailure(mResultAPI.getMsg());
                    }
                }else{
                    lisenter.onFailure("无法连接到服务器，请稍后再重试");
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis, String errStr) {
                lisenter.onFailure(errStr);
            }
        };
        // Request id 0; the last argument, which CommonGetDatasModel fills from isShowLoading, is
        // true here.
        CallServer.getRequestInstance().add(context,0,request,httpListener,false,true);
    }
}
