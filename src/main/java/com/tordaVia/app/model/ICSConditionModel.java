package com.tordaVia.app.model;

import android.content.Context;

import com.tordaVia.app.bean.CarServiceConditionBean;
import com.tordaVia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

import java.util.List;

public interface ICSConditionModel {
    /**
     * The condition list is delivered through the listener, not returned.
     */
    void getCondition(Context Context,Lisenter<List<CarServiceConditionBean>> lisenter, Request<String> request);
}
