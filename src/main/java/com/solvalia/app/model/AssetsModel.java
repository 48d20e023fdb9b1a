/*
 * Sends two requests, getMyAssets and getMyBillList, that share one way of mapping a response to a
 * Lisenter call. Each parses the body into ResultAPI of AssetsBean. An unparseable body gives a
 * fixed retry-later failure. Result 200 with a non-empty list passes the whole ResultAPI to
 * onSuccess, and 200 with a null or empty list goes to onNodata with the server message. Any other
 * code goes to onFailure with that message.
 */
package com.solvalia.app.model;

import android.content.Context;
import android.util.Log;

import com.solvalia.app.bean.AssetsBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.nohttp.CallServer;
import com.solvalia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class AssetsModel implements IAssetsModel {
    @Override
    public void getMyAssets(Context context, Request<String> request, final Lisenter<ResultAPI<AssetsBean>> lisenter) {
        HttpListener<String> mHttpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag","getMyAssets: "+response.get());
                ResultAPI<AssetsBean> mResultAPI = ResultAPI.fromJson(response.get(),AssetsBean.class);
                // fromJson returning null is treated like no server reply, not like an error code.
                if(mResultAPI==null){
                    lisenter.onFailure("无法连接到服务器，请稍后再重试");
                }else{
                    if(mResultAPI.getResult()==200){
                        // Example: a body with result 200 and a list of 0 items reaches onNodata,
                        // not onSuccess; a null list does the same.
                        if (mResultAPI.getList()!=null&&mResultAPI.getList().size()>0) {
                            lisenter.onSuccess(mResultAPI);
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
        // Both requests use id 0 and pass false as the last argument, the slot CommonGetDatasModel
        // fills from isShowLoading.
        CallServer.getRequestInstance().add(context,0,request,mHttpListener,false,false);
    }

    @Override
    public void getMyBillList(Context context, Request<String> request, final Lisenter<ResultAPI<AssetsBean>> lisenter) {
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag","getMyBillList: "+response.get());
                ResultAPI<AssetsBean> mResultAPI = ResultAPI.fromJson(response.get(),AssetsBean.class);
                if(mResultAPI==null){
                    lisenter.onFailure("无法连接到服务器，请稍后再重试");
                }else if(mResultAPI.getResult()==200){
                    if(mResultAPI.getList()!=null&&mResultAPI.getList().size()>0){
                        lisenter.onSuccess(mResultAPI);
                    }else{
                        lisenter.onNodata(mResultAPI.getMsg());
                    }
                }else{
                    lisenter.onFailure(mResultAPI.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis, String errStr) {
                lisenter.onFailure(errStr);
            }
        };
        CallServer.getRequestInstance().add(context,0,request,httpListener,false,false);
    }
}
