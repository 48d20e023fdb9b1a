/*
 * Two requests, assets and bill list, that both report a ResultAPI of AssetsBean through a
 * Lisenter, so callers can get success, no-data or failure.
 */
package com.solvalia.app.model;

import android.content.Context;

import com.solvalia.app.bean.AssetsBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

public interface IAssetsModel {
    void getMyAssets(Context context, Request<String> request, Lisenter<ResultAPI<AssetsBean>> lisenter);

    void getMyBillList(Context context, Request<String> request, Lisenter<ResultAPI<AssetsBean>> lisenter);
}
