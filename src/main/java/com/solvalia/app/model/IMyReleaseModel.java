/*
 * Contract for a request whose result arrives as a ResultAPI of MyReleaseBean, through a
 * Lisenter's three outcomes.
 */
package com.solvalia.app.model;

import android.content.Context;

import com.solvalia.app.bean.MyReleaseBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

/**
 * Description:我的发布
 */

public interface IMyReleaseModel {
    void getReleaseList(Context context, Request<String> request, Lisenter<ResultAPI<MyReleaseBean>> lisenter);
}
