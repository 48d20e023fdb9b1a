/*
 * Generic fetch: passes a request, a target class and a loading flag to CommonGetDatasModel, then
 * forwards the result to the view's setData, onErr or onNoDatas. All of these settings are fixed
 * at construction. getDatas only builds the callback and delegates the call to the model.
 */
package com.tordaVia.app.presenter;

import android.content.Context;

import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.CommonGetDatasModel;
import com.tordaVia.app.model.ICommonGetDatasModel;
import com.tordaVia.app.view.ICommonGetDatasView;
import com.yolanda.nohttp.rest.Request;

/**
 * @function 公共的请求网络获取数据
 */

public class CommonGetDatasPresenter implements ICommonGetDatasPresenter {

    private ICommonGetDatasView mView;
    private Request<String> mRequest;
    private Context mContext;
    private ICommonGetDatasModel mModel;
    /**
     * This is handed unchanged to the model together with the request; the presenter itself never
     * reads it.
     */
    private Class mCla;
    private boolean mIsShowLoading;

    public CommonGetDatasPresenter(Context context, ICommonGetDatasView view, Request<String> request, Class cla, boolean isShowLoading) {
        mView = view;
        mRequest = request;
        mContext = context;
        mModel = new CommonGetDatasModel();
        mCla = cla;
        mIsShowLoading = isShowLoading;
    }

    @Override
    public void  getDatas() {

        Lisenter<ResultAPI> lisenter = new Lisenter<ResultAPI>() {
            @Override
            public void onSuccess(ResultAPI list) {
               mView.setData(list);
            }

            @Override
            public void onFailure(String err) {
               mView.onErr(err);
            }

            @Override
            public void onNodata(String msg) {
               mView.onNoDatas(msg);
            }
        };
        mModel.getDatas(mContext, mRequest,lisenter,mCla,mIsShowLoading);
    }
}
