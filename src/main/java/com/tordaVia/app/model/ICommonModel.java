/*
 * Contract for a request whose outcome arrives only as a message string through MyLisenter.
 */
package com.tordaVia.app.model;

import android.content.Context;

import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.MyLisenter;
import com.yolanda.nohttp.rest.Request;

public interface ICommonModel {
    void getResult(Context context, Request<String> request, MyLisenter<ResultAPI> lisenter, Class cla,boolean isShowLoading);
}
