/*
 * Declares how the app asks for an account's authorisation status: the caller supplies a context
 * and a prepared string request, and the outcome arrives through a listener typed to MyAuthBean.
 */
package com.tordaVia.app.model;

import android.content.Context;

import com.tordaVia.app.bean.MyAuthBean;
import com.tordaVia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

public interface IMyAuthModel {

    void getAuthStatus(Context context, Request<String> request, Lisenter<MyAuthBean> lisenter);
}
