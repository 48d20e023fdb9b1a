/*
 * Declares the fetch of the user's own release list; the listener receives the whole parsed
 * ResultAPI wrapper rather than a single MyReleaseBean.
 */
package com.tordaVia.app.model;

import android.content.Context;

import com.tordaVia.app.bean.MyReleaseBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

public interface IMyReleaseModel {


    void getReleaseList(Context context, Request<String> request, Lisenter<ResultAPI<MyReleaseBean>> lisenter);
}
