/*
 * Loads the user's release list through MyReleaseModel with a request supplied by the caller. It
 * routes data, errors and empty results to setData, onErr and onNoDatas.
 */
package com.tordaVia.app.presenter;

import android.content.Context;

import com.tordaVia.app.bean.MyReleaseBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.IMyReleaseModel;
import com.tordaVia.app.model.MyReleaseModel;
import com.tordaVia.app.view.IMyReleaseView;
import com.yolanda.nohttp.rest.Request;

public class MyReleasePresenter implements IMyReleasePresenter {
    private IMyReleaseView mIView;
    private Request<String> mRequest;
    private Context mContext;
    private IMyReleaseModel mIModel;

    /**
     * Casting the view to Context means it has to be a Context, such as an Activity; otherwise
     * ClassCastException is thrown.
     */
    public MyReleasePresenter(IMyReleaseView IView, Request<String> request) {
        mIView = IView;
        mRequest = request;
        mContext = (Context) IView;
        mIModel = new MyReleaseModel();
    }

    @Override
    public void getReleaseList() {

        // A fresh listener is built on each call and keeps no state between calls, so repeated
        // calls each report on their own.
        Lisenter<ResultAPI<MyReleaseBean>> lisenter = new Lisenter<ResultAPI<MyReleaseBean>>() {
            @Override
            public void onSuccess(ResultAPI<MyReleaseBean> list) {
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
        mIModel.getReleaseList(mContext, mRequest, lisenter);
    }
}
