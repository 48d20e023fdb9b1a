/*
 * Loads business enterprise data and submits shop nickname changes through a
 * BusinessEnterpriseModel, passing the results to the view. The Context comes in as its own
 * argument, so the view need not be an Activity. getDatas and modifyShopsNick share one request,
 * and its parameters decide what the server does. Loading reports through a three-outcome
 * Lisenter, while the nickname change uses a MyLisenter with only success and failure.
 */
package com.solvalia.app.presenter;

import android.content.Context;

import com.solvalia.app.bean.BusinessEnterpriseBean;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.lisenter.MyLisenter;
import com.solvalia.app.model.BusinessEnterpriseModel;
import com.solvalia.app.model.IBusinessEnterpriseModel;
import com.solvalia.app.view.IBusinessEnterpriseView;
import com.yolanda.nohttp.rest.Request;

public class BusinessEnterprisePresenter implements IBusinessEnterprisePresenter {

    private Context mContext;
    private Request<String> mRequest;
    private IBusinessEnterpriseModel mIBusinessEnterpriseModel;
    private IBusinessEnterpriseView mIBusinessEnterpriseView;

    public BusinessEnterprisePresenter(Context context, IBusinessEnterpriseView iBusinessEnterpriseView, Request<String> request) {
        mIBusinessEnterpriseView = iBusinessEnterpriseView;
        mIBusinessEnterpriseModel = new BusinessEnterpriseModel();
        mRequest = request;
        mContext = context;
    }


    @Override
    public void getDatas() {
        Lisenter<BusinessEnterpriseBean> lisenter = new Lisenter<BusinessEnterpriseBean>() {
            @Override
            public void onSuccess(BusinessEnterpriseBean list) {
                mIBusinessEnterpriseView.setData(list);
            }

            @Override
            public void onFailure(String err) {
                mIBusinessEnterpriseView.onErr(err);
            }

            @Override
            public void onNodata(String msg) {
                mIBusinessEnterpriseView.onNoDatas(msg);
            }
        };
        mIBusinessEnterpriseModel.getDatas(mContext, mRequest, lisenter);
    }

    @Override
    public void modifyShopsNick() {
        // MyLisenter has no no-data case, and a successful change only signals the view: the
        // model's message string is not passed on.
        MyLisenter<BusinessEnterpriseBean> lisenter=new MyLisenter<BusinessEnterpriseBean>() {
            @Override
            public void onFailure(String err) {
                mIBusinessEnterpriseView.onErr(err);
            }

            @Override
            public void onSuccess(String msg) {
                mIBusinessEnterpriseView.onSuccess();
            }
        };
        mIBusinessEnterpriseModel.modifyShopsNick(mContext,mRequest,lisenter);
    }
}
