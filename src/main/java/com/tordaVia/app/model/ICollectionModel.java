/*
 * Contract for listing collection entries as a typed ResultAPI and for deleting them, where the
 * delete reports an untyped ResultAPI.
 */
package com.tordaVia.app.model;

import android.content.Context;

import com.tordaVia.app.bean.CollectionBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

public interface ICollectionModel {
    void getMyCollectionList(Context Context,Request<String> request,final Lisenter<ResultAPI<CollectionBean>> lisenter);

    void deleteMyCollection(Context Context,Request<String> request,final Lisenter<ResultAPI> lisenter);
}
