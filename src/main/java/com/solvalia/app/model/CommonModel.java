/*
 * Sends a request whose only outcome of interest is the result code, parsing the body with a class
 * the caller supplies. Result 200 reports the server message through MyLisenter.onSuccess. Any
 * other code reports it through onFailure, and an unparseable body gives a fixed retry-later
 * failure.
 */
package com.solvalia.app.model;

import android.content.Context;
import android.util.Log;

import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.MyLisenter;
import com.solvalia.app.nohttp.CallServer;
import com.solvalia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

/**
 * Description:T外部传入的类型
 */

public class CommonModel<T> implements ICommonModel {
    @Override
    public void getResult(Context context, Request<String> request, final MyLisenter<ResultAPI> lisenter, final Class cla, boolean isShowLoading) {
        HttpListener<String> mHttpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag","CommonModel: "+response.get());
                // Any list in the response is never read; only getResult and getMsg matter here.
                ResultAPI<T> mResultApi =ResultAPI.fromJson(response.get(),cla);
                if(mResultApi==null){
                    lisenter.onFailure("无法连接到服务器，请稍后再重试");
                }else{
                    if(mResultApi.getResult()==200){
                        lisenter.onSuccess(mResultApi.getMsg());
                    }else{
                        lisenter.onFailure(mResultApi.getMsg());
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis, String errStr) {
                lisenter.onFailure(errStr);
            }
        };
        // isShowLoading goes unchanged into the last add argument.
        CallServer.getRequestInstance().add(context,0,request,mHttpListener,false,isShowLoading);
    }
}
