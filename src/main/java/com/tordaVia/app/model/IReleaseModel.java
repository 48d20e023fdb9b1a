/*
 * Declares sending release data to the server. Note the parameter order: the listener comes before
 * the request, unlike the sibling model interfaces.
 */
package com.tordaVia.app.model;

import android.content.Context;

import com.tordaVia.app.bean.ReleaseBean;
import com.tordaVia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

import java.util.List;

public interface IReleaseModel {
    void sendData2Server(Context context, Lisenter<List<ReleaseBean>> lisenter, Request<String> request);
}
