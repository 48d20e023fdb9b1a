/*
 * Declares the user account operations. Registration and verification-code requests report a
 * UserBean through a listener, while login takes only a bean.
 */
package com.tordaVia.app.model;

import android.content.Context;

import com.tordaVia.app.bean.UserBean;
import com.tordaVia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

public interface IUserModel {

    void register(Context context,Request<String> request,Lisenter<UserBean> lisenter);

    void getVerificationCode(Context context, Request<String> request, Lisenter<UserBean> bundle);

    /**
     * Takes no context, request or listener, so an implementation cannot report a result back to
     * its caller.
     */
    void login(UserBean userModel);
}
