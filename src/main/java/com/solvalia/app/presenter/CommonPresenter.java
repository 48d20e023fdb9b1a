/*
 * Sends one request through a CommonModel and reports only success or failure to the view, both as
 * plain strings. The two constructors differ only in where the Context comes from. The first casts
 * the view itself, and the second takes it as an argument for views that are not a Context. The
 * class object and loading flag are forwarded to the model on each getResult call.
 */
package com.solvalia.app.presenter;

import android.content.Context;

import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.MyLisenter;
import com.solvalia.app.model.CommonModel;
import com.solvalia.app.model.ICommonModel;
import com.solvalia.app.view.ICommonView;
import com.yolanda.nohttp.rest.Request;

public class CommonPresenter implements ICommonPresenter {

    private Context mContext;
    private ICommonModel mModel;
    private Request<String> mRequest;
    private ICommonView mView;
    private Class mCla;
    private boolean mIsShowLoading;

    public CommonPresenter(ICommonView view, Request<String> request, Class cla, boolean isShowLoading) {
        mView = view;
        mRequest = request;
        mContext = (Context) view;
        mModel = new CommonModel<>();
        mCla=cla;
        mIsShowLoading=isShowLoading;
    }
    public CommonPresenter(ICommonView view,Context context, Request<String> request, Class cla, boolean isShowLoading) {
        mView = view;
        mRequest = request;
        mContext = context;
        mModel = new CommonModel<>();
        mCla=cla;
        mIsShowLoading=isShowLoading;
    }


    @Override
    public void getResult() {

        // MyLisenter has no data or no-data callback, so the view never receives a parsed
        // ResultAPI from this presenter.
        MyLisenter<ResultAPI> myLisenter=new MyLisenter<ResultAPI>() {

            @Override
            public void onFailure(String err) {
                mView.onFailure(err);
            }

            @Override
            public void onSuccess(String msg) {
                mView.onSuccess(msg);
            }
        };

        mModel.getResult(mContext,mRequest,myLisenter,mCla,mIsShowLoading);

    }

}
