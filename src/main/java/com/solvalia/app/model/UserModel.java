/*
 * Implements user account operations. login only serializes the given UserBean to JSON with Gson
 * and logs it; it sends nothing. register and getVerificationCode each queue the caller's prepared
 * request through CallServer and parse the reply into a ResultAPI of UserBean, passing the first
 * list item to onSuccess. The two network methods share the same branching and differ only in
 * their log tag and the last flag given to CallServer.
 */
package com.solvalia.app.model;

import android.content.Context;
import android.util.Log;

import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.UserBean;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.nohttp.CallServer;
import com.solvalia.app.nohttp.HttpListener;
import com.google.gson.Gson;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class UserModel implements IUserModel {
    @Override
    public void login(UserBean userModel) {
        // The whole bean is written to the error log, and nothing else happens.
        Log.e("tag",new Gson().toJson(userModel));
    }

    @Override
    public void register(Context context, final Request<String> request, final Lisenter<UserBean> lisenter) {
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag","register: "+response.get());
                ResultAPI<UserBean> result = ResultAPI.fromJson(response.get(), UserBean.class);
                // A null parse result is reported as a connection failure with a fixed retry
                // message.
                if(result==null){
                    lisenter.onFailure("无法连接到服务器，请稍后再重试");
                }else if(result.getResult()==200){
                    // Success needs at least one item: a 200 reply with no list is treated as a
                    // failure, not as empty data, so onSuccess always receives a UserBean.
                    if (result.getList()!=null&&result.getList().size()>0){
                        lisenter.onSuccess(result.getList().get(0));
                    }else {
                        lisenter.onFailure(result.getMsg());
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
        CallServer.getRequestInstance().add(context,0,request,httpListener,false,true);
    }

    @Override
    public void getVerificationCode(Context context, Request<String> request, final  Lisenter<UserBean> lisenter) {
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag","getVerificationCode: "+response.get());
                ResultAPI<UserBean> result = ResultAPI.fromJson(response.get(), UserBean.class);
                if(result==null){
                    lisenter.onFailure("无法连接到服务器，请稍后再重试");
                }else if(result.getResult()==200){
                    // Same rule as register: a 200 reply without a UserBean item goes to onFailure
                    // with the server's message.
                    if (result.getList()!=null&&result.getList().size()>0){
                        lisenter.onSuccess(result.getList().get(0));
                    }else {
                        lisenter.onFailure(result.getMsg());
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
