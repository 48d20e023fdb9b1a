/*
 * Declares a call that takes a request and reports a ResultAPI of ProvinceBean entries through a
 * Lisenter.
 */
package com.solvalia.app.model;

import android.content.Context;

import com.solvalia.app.bean.ProvinceBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

public interface IAreaListModel {
    void getAreaAndIndustry(Context context, Request<String> request, final Lisenter<ResultAPI<ProvinceBean>> lisenter);
}
