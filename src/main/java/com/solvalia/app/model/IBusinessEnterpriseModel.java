/*
 * One fetch that reports a single BusinessEnterpriseBean through Lisenter, and one nickname update
 * that reports only message strings through MyLisenter.
 */
package com.solvalia.app.model;

import android.content.Context;

import com.solvalia.app.bean.BusinessEnterpriseBean;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.lisenter.MyLisenter;
import com.yolanda.nohttp.rest.Request;

public interface IBusinessEnterpriseModel {
    void getDatas(Context context, Request<String> request, Lisenter<BusinessEnterpriseBean> lisenter);

    void modifyShopsNick(Context context, Request<String> request, MyLisenter<BusinessEnterpriseBean> lisenter);
}
