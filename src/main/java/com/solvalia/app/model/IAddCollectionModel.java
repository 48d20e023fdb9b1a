/*
 * Contract for sending an add-collection request and reporting its ResultAPI through a Lisenter.
 */
package com.solvalia.app.model;

import android.content.Context;

import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

public interface IAddCollectionModel {
    void addCollection(Context context, Request<String> request, Lisenter<ResultAPI> lisenter);
}
