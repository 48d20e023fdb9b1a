/*
 * Generic list fetcher: the caller supplies the request, the listener and the class to parse into,
 * and receives the parsed list itself rather than the ResultAPI wrapper. The interface is
 * implemented with raw types, so the listener's element type is not checked against cla at compile
 * time.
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

public class BaseConditionModel<T> implements IBaseConditionModel {
    @Override
    public void getCondition(Context context, final Lisenter lisenter, Request request, final Class cla) {
        HttpListener<String> mHttpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag","ConditionModel: "+response.get());
                // cla alone decides what fromJson builds; T is only the static type of this
                // variable.
                ResultAPI<T> mResultAPI = ResultAPI.fromJson(response.get() , cla);
                if(mResultAPI==null){
                    lisenter.onFailure("无法连接到服务器，请稍后再重试");
                }else{
                    if(mResultAPI.getResult()==200){
                        if (mResultAPI.getList()!=null&&mResultAPI.getList().size()>0) {
                            // Unlike the other models here, onSuccess gets getList(), so callers
                            // receive a List, not a ResultAPI.
                            lisenter.onSuccess(mResultAPI.getList());
                        } else {
                            lisenter.onNodata(mResultAPI.getMsg());
                        }
                    }else{
                        lisenter.onFailure(mResultAPI.getMsg());
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis, String errStr) {
                lisenter.onFailure(errStr);
            }
        };
        CallServer.getRequestInstance().add(context,0,request,mHttpListener,false,false);
    }
}
