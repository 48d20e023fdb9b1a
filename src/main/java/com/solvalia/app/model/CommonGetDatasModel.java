/*
 * Reusable list fetch in which the caller picks the class to parse into and whether the loading
 * flag is set. The response is parsed into ResultAPI of that class. A filled list reaches
 * onSuccess as the whole ResultAPI, and an empty or null list reaches onNodata. A non-200 code or
 * an unparseable body reaches onFailure.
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

public class CommonGetDatasModel<T> implements ICommonGetDatasModel {
    /**
     * Raw Request, Lisenter and Class parameters implement the generic interface, so the caller
     * must keep cla and the listener's type in agreement.
     */
    @Override
    public void getDatas(Context context, Request request, final Lisenter lisenter, final Class cla, boolean isShowLoading) {
        HttpListener<String> mHttpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag","CommonGetDatasModel: "+response.get());
                ResultAPI<T> mResultApi = ResultAPI.fromJson(response.get(),cla);
                if(mResultApi!=null){
                    if(mResultApi.getResult()==200){
                        //成功
                        if (mResultApi.getList()!=null&&mResultApi.getList().size()>0) {
                            lisenter.onSuccess(mResultApi);
                        } else {
                            lisenter.onNodata(mResultApi.getMsg());
                        }
                    }else{
                        lisenter.onFailure(mResultApi.getMsg());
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
        // isShowLoading is forwarded unchanged as the last add argument.
        CallServer.getRequestInstance().add(context,0,request,mHttpListener,false,isShowLoading);
    }
}
