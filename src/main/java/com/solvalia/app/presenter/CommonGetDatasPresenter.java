/*
 * Generic loader that sends one request through a CommonGetDatasModel and passes the ResultAPI, an
 * error or a no-data message to the view. The Context is supplied separately, so the view can be a
 * fragment or any other object. The class object and loading flag are stored as given and handed
 * to the model on every getDatas call.
 */
package com.solvalia.app.presenter;

import android.content.Context;

import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.CommonGetDatasModel;
import com.solvalia.app.model.ICommonGetDatasModel;
import com.solvalia.app.view.ICommonGetDatasView;
import com.yolanda.nohttp.rest.Request;

public class CommonGetDatasPresenter implements ICommonGetDatasPresenter {

    private Context mContext;
    private ICommonGetDatasModel mModel;
    private Request<String> mRequest;
    private ICommonGetDatasView mView;
    /**
     * Passed through unchanged to the model; this presenter never reads it.
     */
    private Class mCla;
    private boolean mIsShowLoading;

    public CommonGetDatasPresenter(Context context, ICommonGetDatasView view, Request<String> request, Class cla, boolean isShowLoading) {
        mView = view;
        mRequest = request;
        mContext = context;
        mModel = new CommonGetDatasModel<>();
        mCla=cla;
        mIsShowLoading=isShowLoading;
    }


    @Override
    public void getDatas() {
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
        mModel.getDatas(mContext, mRequest, lisenter,mCla,mIsShowLoading);
    }

}
