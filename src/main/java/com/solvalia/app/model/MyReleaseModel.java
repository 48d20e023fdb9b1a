/*
 * Loads the user's release list: the caller's request is queued through CallServer and the reply
 * is parsed into a ResultAPI of MyReleaseBean. Unlike models that unwrap one item, this one passes
 * the whole ResultAPI to onSuccess, so the caller also gets its message and other fields.
 */
package com.solvalia.app.model;

import android.content.Context;
import android.util.Log;

import com.solvalia.app.bean.MyReleaseBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.nohttp.CallServer;
import com.solvalia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class MyReleaseModel implements IMyReleaseModel {
    @Override
    public void getReleaseList(Context context, Request<String> request, final Lisenter<ResultAPI<MyReleaseBean>> lisenter) {
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag","getReleaseList: "+response.get());
                ResultAPI<MyReleaseBean> result = ResultAPI.fromJson(response.get(), MyReleaseBean.class);
                // A null result from fromJson counts as a connection failure and yields a fixed
                // retry message.
                if (result==null){
                    lisenter.onFailure("无法连接到服务器，请稍后再重试");
                }else if (result.getResult()==200){
                    // A 200 reply with a null or empty list is reported through onNodata with the
                    // server's message rather than as success.
                    if (result.getList()!=null&&result.getList().size()>0){
                        lisenter.onSuccess(result);
                    }else {
                        lisenter.onNodata(result.getMsg());
                    }
                }else {
                    lisenter.onFailure(result.getMsg());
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
