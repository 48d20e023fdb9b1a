/*
 * Contract for sending release data to the server and reporting the outcome through a Lisenter of
 * ReleaseBean lists.
 */
package com.solvalia.app.model;

import android.content.Context;

import com.solvalia.app.bean.ReleaseBean;
import com.solvalia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

import java.util.List;

public interface IReleaseModel {
    void sendData2Server(Context context, Lisenter<List<ReleaseBean>> lisenter, Request<String> request);
}
