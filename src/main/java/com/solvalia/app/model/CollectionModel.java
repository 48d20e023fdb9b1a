/*
 * Lists and deletes collection entries through the CallServer queue, mapping each response onto a
 * Lisenter. The list call parses ResultAPI of CollectionBean and separates an empty result from a
 * filled one. The delete call parses a plain ResultAPI and looks only at the result code. In both,
 * an unparseable body gives a fixed retry-later failure and any non-200 code forwards the server's
 * message.
 */
package com.solvalia.app.model;

import android.content.Context;
import android.util.Log;

import com.solvalia.app.bean.CollectionBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.nohttp.CallServer;
import com.solvalia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class CollectionModel implements ICollectionModel {
    @Override
    public void getMyCollectionList(Context context, Request<String> request, final Lisenter<ResultAPI<CollectionBean>> lisenter) {
        HttpListener<String> mHttpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag","getMyCollectionList: "+response.get());
                ResultAPI<CollectionBean> mResultAPI = ResultAPI.fromJson(response.get(),CollectionBean.class);
                if(mResultAPI==null){
                    lisenter.onFailure("无法连接到服务器，请稍后再重试");
                }else{
                    if(mResultAPI.getResult()==200){
                        // Result 200 with a non-empty list hands the whole ResultAPI to onSuccess;
                        // 200 with null or zero items calls onNodata with the message.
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
        CallServer.getRequestInstance().add(context,0,request,mHttpListener,false,false);
    }

    @Override
    public void deleteMyCollection(Context context, Request<String> request, final Lisenter<ResultAPI> lisenter) {
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag","deleteMyCollection: "+response.get());
                // Parsed with ResultAPI.class itself, so no element type is given; only getResult
                // and getMsg are read.
                ResultAPI mResultAPI = ResultAPI.fromJson(response.get(),ResultAPI.class);
                if(mResultAPI==null){
                    lisenter.onFailure("无法连接到服务器，请稍后再重试");
                }else if(mResultAPI.getResult()==200){
                    // No list check on delete: result 200 alone counts as success.
                    lisenter.onSuccess(mResultAPI);
                }else{
                    lisenter.onFailure(mResultAPI.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis, String errStr) {
                lisenter.onFailure(errStr);
            }
        };
        // Delete passes true as the last argument, the loading slot, while the list call passes
        // false.
        CallServer.getRequestInstance().add(context,0,request,httpListener,false,true);
    }
}
