/*
 * Contract pairing a fetch that yields one BusinessEnterpriseBean through Lisenter with a
 * modifyShopsNick call that reports only messages through MyLisenter.
 */
package com.tordaVia.app.model;

import android.content.Context;

import com.tordaVia.app.bean.BusinessEnterpriseBean;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.lisenter.MyLisenter;
import com.yolanda.nohttp.rest.Request;

public interface IBusinessEnterpriseModel {
    void getDatas(Context Context,Request<String> request  , Lisenter<BusinessEnterpriseBean> lisenter);

    void modifyShopsNick(Context Context,Request<String> request,MyLisenter<BusinessEnterpriseBean> lisenter);
}
