/*
 * Loads personal information through a CommonGetDatasModel and sends results to a view that must
 * also be a Context. getUserInfo and getUpdateCallBack build identical listeners, so setData,
 * onErr and onNoDatas fire the same way after either call. Both send the one request stored at
 * construction.
 */
package com.solvalia.app.presenter;

import android.content.Context;

import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.CommonGetDatasModel;
import com.solvalia.app.model.ICommonGetDatasModel;
import com.solvalia.app.view.ICommonGetDatasView;
import com.yolanda.nohttp.rest.Request;

public class MyInfoPresenter implements IMyInfoPresenter {

    private ICommonGetDatasView mIView;
    private ICommonGetDatasModel mIModel;
    private Request<String> mRequest;
    private Class mCla;
    private boolean mIsShowLoading;
    private Context mContext;


    public MyInfoPresenter(ICommonGetDatasView iView, Request<String> request, Class cla, boolean isShowLoading) {
        mIView=iView;
        mIModel=new CommonGetDatasModel<>();
        mRequest=request;
        mCla=cla;
        mIsShowLoading=isShowLoading;
        // An ICommonGetDatasView that is not a Context throws ClassCastException here.
        mContext= (Context) iView;
    }

    @Override
    public void getUserInfo() {
        Lisenter<ResultAPI> lisenter = new Lisenter<ResultAPI>() {
            @Override
            public void onSuccess(ResultAPI  result) {
                mIView.setData(result);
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
        // The loading flag is fixed to false here instead of taken from the constructor argument.
        mIModel.getDatas(mContext,mRequest,lisenter,mCla,false);
    }

    /**
     * 更新完成后的回调
     */
    @Override
    public void getUpdateCallBack() {
        Lisenter<ResultAPI> lisenter = new Lisenter<ResultAPI>() {
            @Override
            public void onSuccess(ResultAPI  result) {
                mIView.setData(result);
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
        // The flag is fixed to true, and that is the only difference from getUserInfo; the same
        // request is sent again.
        mIModel.getDatas(mContext,mRequest,lisenter,mCla,true);
    }


}
