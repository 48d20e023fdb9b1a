/*
 * Contract for an add-to-collection call that reports the parsed ResultAPI through a Lisenter.
 */
package com.tordaVia.app.model;

import android.content.Context;

import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

public interface IAddCollectionModel {

    void addCollection(Context Context, Request<String> request, final Lisenter<ResultAPI> lisenter);
}
