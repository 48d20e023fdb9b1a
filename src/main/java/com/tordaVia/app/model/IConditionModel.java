/*
 * Contract for fetching a list of ConditionBean, delivered through a Lisenter's callbacks.
 */
package com.tordaVia.app.model;

import android.content.Context;

import com.tordaVia.app.bean.condition.ConditionBean;
import com.tordaVia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

import java.util.List;

public interface IConditionModel {
    void getCondition(Context Context,Lisenter<List<ConditionBean>> lisenter, Request<String> request);
}
