/*
 * Contract for two fetches, getMyAssets and getMyBillList, that both report a ResultAPI of
 * AssetsBean through a Lisenter.
 */
package com.tordaVia.app.model;

import android.content.Context;

import com.tordaVia.app.bean.AssetsBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

public interface IAssetsModel {
    void getMyAssets(Context Context,Request<String> request,final Lisenter<ResultAPI<AssetsBean>> lisenter);

    void getMyBillList(Context Context,Request<String> request,final Lisenter<ResultAPI<AssetsBean>> lisenter);
}
