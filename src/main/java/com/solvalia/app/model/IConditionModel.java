/*
 * Contract for fetching ConditionBean entries and delivering them as a List through a Lisenter.
 */
package com.solvalia.app.model;

import android.content.Context;

import com.solvalia.app.bean.condition.ConditionBean;
import com.solvalia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

import java.util.List;

public interface IConditionModel{
    void getCondition(Context context, Lisenter<List<ConditionBean>> lisenter, Request<String> request);
}
