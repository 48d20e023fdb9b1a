/*
 * Contract for a list fetch that reports ResultAPI of T; cla picks the parse class and
 * isShowLoading is passed through.
 */
package com.solvalia.app.model;

import android.content.Context;

import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.yolanda.nohttp.rest.Request;

/**
 * Description:T：外部传入的类型
 */

public interface ICommonGetDatasModel<T> {
    void getDatas(Context context, Request<String> request, Lisenter<ResultAPI<T>> lisenter, Class cla, boolean isShowLoading);
}
