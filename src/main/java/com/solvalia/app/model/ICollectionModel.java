/*
 * A list fetch typed to ResultAPI of CollectionBean and a delete typed to plain ResultAPI, both
 * reporting through Lisenter.
 */
package com.solvalia.app.model;

import android.content.Context;

import com.solvalia.app.bean.CollectionBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

public interface ICollectionModel {
    void getMyCollectionList(Context context, Request<String> request, Lisenter<ResultAPI<CollectionBean>> lisenter);

    void deleteMyCollection(Context context, Request<String> request, Lisenter<ResultAPI> lisenter);
}
