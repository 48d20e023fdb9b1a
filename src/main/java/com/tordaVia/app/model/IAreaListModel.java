package com.tordaVia.app.model;

import android.content.Context;

import com.tordaVia.app.bean.ProvinceBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

public interface IAreaListModel {
    /**
     * Province items arrive wrapped in ResultAPI through the listener.
     */
    void getAreaAndIndustry(Context context, Request<String> request, final Lisenter<ResultAPI<ProvinceBean>> lisenter);
}
