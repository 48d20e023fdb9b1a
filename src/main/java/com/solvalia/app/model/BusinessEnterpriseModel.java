/*
 * Fetches business data and submits a nickname change, each through the CallServer queue with a
 * new HttpListener. getDatas parses ResultAPI of BusinessEnterpriseBean and hands only the first
 * list element to a Lisenter. modifyShopsNick reports through a MyLisenter, so success carries
 * just the server message. In both, an unparseable body yields a fixed retry-later failure and a
 * non-200 result forwards the server message.
 */
package com.solvalia.app.model;

import android.content.Context;
import android.util.Log;

import com.solvalia.app.bean.BusinessEnterpriseBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.lisenter.MyLisenter;
import com.solvalia.app.nohttp.CallServer;
import com.solvalia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class BusinessEnterpriseModel implements IBusinessEnterpriseModel {
    @Override
    public void getDatas(Context context, Request<String> request, final Lisenter<BusinessEnterpriseBean> lisenter) {
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag","BusinessEnterpriseModel: "+response.get());
                ResultAPI<BusinessEnterpriseBean> mResultAPI = ResultAPI.fromJson(response.get(),BusinessEnterpriseBean.class);
                if(mResultAPI==null){
                    lisenter.onFailure("无法连接到服务器，请稍后再重试");
                }else{
                    if(mResultAPI.getResult()==200){
                        // A list of size 3 still delivers only element 0 and the rest are dropped;
                        // a null or empty list goes to onNodata.
                        if (mResultAPI.getList()!=null&&mResultAPI.getList().size()!=0) {
                            lisenter.onSuccess(mResultAPI.getList().get(0));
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
        // Id 0 with false as the last argument, the slot CommonGetDatasModel fills from
        // isShowLoading; modifyShopsNick passes true there instead.
        CallServer.getRequestInstance().add(context,0,request,httpListener,false,false);
    }

    @Override
    public void modifyShopsNick(Context context, Request<String> request, final MyLisenter<BusinessEnterpriseBean> lisenter) {
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag","modifyShopsNick: "+response.get());
                ResultAPI<BusinessEnterpriseBean> mResultAPI = ResultAPI.fromJson(response.get(),BusinessEnterpriseBean.class);
                // The list is not examined here; result 200 alone means success, and onSuccess
                // gets the message text rather than a bean.
                if (mResultAPI == null) {
                    lisenter.onFailure("无法连接到服务器，请稍后再重试");
                } else if (mResultAPI.getResult() == 200) {
                    lisenter.onSuccess(mResultAPI.getMsg());
                } else {
                    lisenter.onFailure(mResultAPI.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis, String errStr) {
                // Network failures pass the library's errStr straight to onFailure in both
                // methods.
                lisenter.onFailure(errStr);
            }
        };
        CallServer.getRequestInstance().add(context,0,request,httpListener,false,true);
    }
}
