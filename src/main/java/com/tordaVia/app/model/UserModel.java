/*
 * Carries out account actions against the server. register and getVerificationCode each wrap a
 * caller-built request in a listener that parses the reply as a ResultAPI of UserBean and reports
 * the first item on success. Unlike the other models here, an empty list also counts as a failure,
 * so the listener's onNodata is never used. login sends nothing; it only logs the bean as JSON.
 */
package com.tordaVia.app.model;

import android.content.Context;
import android.util.Log;

import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.UserBean;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.nohttp.CallServer;
import com.tordaVia.app.nohttp.HttpListener;
import com.google.gson.Gson;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class UserModel implements IUserModel {
    @Override
    public void login(UserBean userModel) {
        // Serialises the bean with Gson and writes it to the error log under the tag "tag".
        Log.e("tag", new Gson().toJson(userModel));
    }

    @Override
    public void register(Context context, Request<String> request, Lisenter<UserBean> lisenter) {

        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag", "register: " + response.get());

                ResultAPI<UserBean> userBeanResultAPI = ResultAPI.fromJson(response.get(), UserBean.class);
                // Worked example: result 200 with items [u] gives onSuccess(u). Result 200 with no
                // items gives onFailure(msg). Any other result also gives onFailure(msg).
                if (userBeanResultAPI.getResult() == 200) {
                    if (userBeanResultAPI.getList() != null && userBeanResultAPI.getList().size()>0) {
                        lisenter.onSuccess(userBeanResultAPI.getList().get(0));
                    } else {
                        // An empty 200 reply is reported with the server's msg text, which may
                        // describe success.
                        lisenter.onFailure(userBeanResultAPI.getMsg());
                    }
                } else {
                    lisenter.onFailure(userBeanResultAPI.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Transport errors pass the exception message rather than a server msg.
                lisenter.onFailure(exception.getMessage());
            }
        };

        // Registration passes trailing flags false, true, while getVerificationCode below passes
        // false, false.
        CallServer.getRequestInstance().add(context, 0, request, httpListener, false, true);
    }

    @Override
    public void getVerificationCode(Context context, Request<String> request,final Lisenter<UserBean> lisenter) {

        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag", "getVerificationCode: " + response.get());

                ResultAPI<UserBean> userBeanResultAPI = ResultAPI.fromJson(response.get(), UserBean.class);
                if (userBeanResultAPI.getResult() == 200) {
                    if (userBeanResultAPI.getList() != null && userBeanResultAPI.getList().size()>0) {
                        // Same branching as register: only the first UserBean of a non-empty 200
                        // reply reaches onSuccess.
                        lisenter.onSuccess(userBeanResultAPI.getList().get(0));
                    } else {
                        lisenter.onFailure(userBeanResultAPI.getMsg());
                    }
                } else {
                    lisenter.onFailure(userBeanResultAPI.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                lisenter.onFailure(exception.getMessage());
            }
        };

        // Queued with what 0; the reply comes back only through httpListener.
        CallServer.getRequestInstance().add(context, 0, request, httpListener, false, false);

    }

}
