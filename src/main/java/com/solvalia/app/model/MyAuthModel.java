/*
 * Asks the server for the current user's authentication record and reduces the ResultAPI reply to
 * a single MyAuthBean. The request is queued through CallServer, and parsing happens in onSucceed.
 * Each reply is routed to exactly one of onSuccess, onNodata or onFailure.
 */
package com.solvalia.app.model;

import android.content.Context;
import android.util.Log;

import com.solvalia.app.bean.MyAuthBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.nohttp.CallServer;
import com.solvalia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class MyAuthModel implements IMyAuthModel {
    @Override
    public void getAuthStatus(Context context, final Request<String> request, final Lisenter<MyAuthBean> lisenter) {
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag","getAuthStatus: "+response.get());
                ResultAPI<MyAuthBean> result = ResultAPI.fromJson(response.get(), MyAuthBean.class);
                // A null parse result is treated as an unreachable server and reported with a
                // fixed retry message.
                if (result==null){
                    lisenter.onFailure("无法连接到服务器，请稍后再重试");
                }else if (result.getResult()== 200){
                    // Only the first list element is passed on and any further entries are
                    // dropped; an empty or missing list goes to onNodata.
                    if (result.getList()!=null&&result.getList().size()>0){
                        lisenter.onSuccess(result.getList().get(0));
                    }else {
                        //暂无属于我的认证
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
        CallServer.getRequestInstance().add(context,0, request, httpListener,false,true);

    }
}
