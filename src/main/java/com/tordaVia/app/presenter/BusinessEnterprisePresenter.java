/*
 * Connects the merchant-settlement screen to BusinessEnterpriseModel using one request given at
 * construction. getDatas delivers a BusinessEnterpriseBean to setData, reports errors to onErr and
 * reports empty results to onNoDatas. modifyShopsNick sends the same request through a MyLisenter,
 * which has only failure and success callbacks; on success the server message is dropped and the
 * view gets a bare onSuccess call. The Context arrives as its own argument, so the view does not
 * need to be a Context.
 */
package com.tordaVia.app.presenter;

import android.content.Context;

import com.tordaVia.app.bean.BusinessEnterpriseBean;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.lisenter.MyLisenter;
import com.tordaVia.app.model.BusinessEnterpriseModel;
import com.tordaVia.app.model.IBusinessEnterpriseModel;
import com.tordaVia.app.view.IBusinessEnterpriseView;
import com.yolanda.nohttp.rest.Request;

/**
 * 我的界面--商家入驻的Presenter层
 */

public class BusinessEnterprisePresenter implements IBusinessEnterprisePresenter {

    private IBusinessEnterpriseView mIBusinessEnterpriseView;
    private IBusinessEnterpriseModel mIBusinessEnterpriseModel;
    private Request<String> mRequest;
    private Context mContext;

    public BusinessEnterprisePresenter(Context context,IBusinessEnterpriseView IBusinessEnterpriseView,Request<String> request) {
        mIBusinessEnterpriseView = IBusinessEnterpriseView;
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

    /**
     * This sends the same mRequest as getDatas, so whatever URL and parameters that request holds
     * decide what this call changes.
     */
    @Override
    public void modifyShopsNick() {
        MyLisenter<BusinessEnterpriseBean> lisenter = new MyLisenter<BusinessEnterpriseBean>() {
            @Override
            public void onFailure(String err) {
                mIBusinessEnterpriseView.onErr(err);
            }

            @Override
            public void onSuccess(String msg) {
                mIBusinessEnterpriseView.onSuccess();
            }
        };
        mIBusinessEnterpriseModel.modifyShopsNick(mContext, mRequest, lisenter);
    }
}
