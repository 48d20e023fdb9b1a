/*
 * Fetches ConditionBean entries and, on result 200, reports them as a List even when the server
 * sends none. The parsed list, or nothing if it is null, is appended to a fresh list held in
 * mList, and that list goes to onSuccess; there is no onNodata path.
 */
package com.solvalia.app.model;

import android.content.Context;
import android.util.Log;

import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.condition.ConditionBean;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.nohttp.CallServer;
import com.solvalia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class ConditionModel implements IConditionModel {

    private List<ConditionBean> mList;

    @Override
    public void getCondition(Context context, final Lisenter<List<ConditionBean>> lisenter, Request<String> request) {
        // A new list replaces mList on each call, and the callback reads the field when the
        // response arrives, so a second call made before the first response changes which list
        // that response fills.
        mList = new ArrayList<>();
        HttpListener<String> mHttpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag","ConditionModel: "+response.get());
                ResultAPI<ConditionBean> mResultAPI = ResultAPI.fromJson(response.get(),ConditionBean.class);
                if(mResultAPI==null){
                    lisenter.onFailure("无法连接到服务器，请稍后再重试");
                }else{
                    if(mResultAPI.getResult()==200){
                        if(mResultAPI.getList()!=null){
                            mList.addAll(mResultAPI.getList());
                        }
                        lisenter.onSuccess(mList);
                    }else{
                        // A non-200 code gives a fixed failure text here, not the server's
                        // message.
                        lisenter.onFailure("请求失败，请稍后再重试");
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
