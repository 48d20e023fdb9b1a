/*
 * Contract for a request reported only as success or failure messages, with a caller-chosen parse
 * class and loading flag.
 */
package com.solvalia.app.model;

import android.content.Context;

import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.MyLisenter;
import com.yolanda.nohttp.rest.Request;

public interface ICommonModel{
    void getResult(Context context, Request<String> request, MyLisenter<ResultAPI> lisenter, Class cla, boolean isShowLoading);
}
