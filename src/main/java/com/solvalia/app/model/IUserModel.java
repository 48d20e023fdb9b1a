/*
 * Contract for user account calls: a local login, plus register and verification-code requests
 * that report a UserBean through a Lisenter.
 */
package com.solvalia.app.model;

import android.content.Context;

import com.solvalia.app.bean.UserBean;
import com.solvalia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

public interface IUserModel {
    void login(UserBean userModel);
    void register(Context context, final Request<String> request , Lisenter<UserBean> lisenter);
    void getVerificationCode(Context  context, final Request<String> request , Lisenter<UserBean> lisenter);
}
