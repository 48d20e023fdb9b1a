/*
 * Fetches user info through CommonGetDatasModel and feeds the view's setData, onErr and onNoDatas.
 * Both public methods send the same mRequest with the same class and identical callbacks. They
 * differ only in the loading flag, false for getUserInfo and true for getUpdateCallBack, so only
 * the second call asks the model to show loading.
 */
package com.tordaVia.app.presenter;

import android.content.Context;

import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.CommonGetDatasModel;
import com.tordaVia.app.model.ICommonGetDatasModel;
import com.tordaVia.app.view.ICommonGetDatasView;
import com.yolanda.nohttp.rest.Request;

public class MyInfoPresenter implements IMyInfoPresenter {

    private ICommonGetDatasView mIView;
    private ICommonGetDatasModel mIModel;
    private Request<String> mRequest;
    private Class mCla;
    private boolean mIsShowLoading;
    private Context mContext;

    /**
     * The view is cast to Context, so it must be one or construction throws ClassCastException.
     */
    public MyInfoPresenter(ICommonGetDatasView IView, Request<String> request, Class cla, boolean isShowLoading) {
        mIView = IView;
        mIModel = new CommonGetDatasModel();
        mRequest = request;
        mCla = cla;
        mIsShowLoading = isShowLoading;
        mContext = (Context) IView;
    }

    @Override
    public void getUserInfo() {

        Lisenter<ResultAPI> lisenter = new Lisenter<ResultAPI>() {
            @Override
            public void onSuccess(ResultAPI list) {
                mIView.setData(list);
            }

            @Override
            public void onFailure(String err) {
                mIView.onErr(err);
            }

            @Override
            public void onNodata(String msg) {
                mIView.onNoDatas(msg);
            }
        };
        mIModel.getDatas(mContext, mRequest, lisenter, mCla, false);
    }

    /**
     * Because the callbacks match those of getUserInfo, the view cannot tell which call produced a
     * result; it must track that itself if it needs to know.
     */
    @Override
    public void getUpdateCallBack() {
        Lisenter<ResultAPI> lisenter = new Lisenter<ResultAPI>() {
            @Override
            public void onSuccess(ResultAPI list) {
                mIView.setData(list);
            }

            @Override
            public void onFailure(String err) {
                mIView.onErr(err);
            }

            @Override
            public void onNodata(String msg) {
                mIView.onNoDatas(msg);
            }
        };
        mIModel.getDatas(mContext, mRequest, lisenter, mCla, true);
    }



}
