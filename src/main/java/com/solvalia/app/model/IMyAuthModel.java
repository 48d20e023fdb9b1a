/*
 * Contract for an auth-status request whose result arrives as one MyAuthBean through a Lisenter.
 */
package com.solvalia.app.model;

import android.content.Context;

import com.solvalia.app.bean.MyAuthBean;
import com.solvalia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

public interface IMyAuthModel {
    void getAuthStatus(Context context, Request<String> request, Lisenter<MyAuthBean> lisenter);
}
