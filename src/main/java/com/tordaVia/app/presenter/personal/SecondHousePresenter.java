/*
 * Connects a second-hand house listing screen to SecondHouseModel, which is held through
 * HouseModelProtocol.ISecondHouseModel. The view is stored both as the callback target and, after
 * a cast, as the Context. getDatas builds a listener that forwards success, failure and no-data
 * results to the view, then asks the model to run the caller's request.
 */
package com.tordaVia.app.presenter.personal;

import android.content.Context;
import android.util.Log;

import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.SecondHouseBean;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.personal.HouseModelProtocol;
import com.tordaVia.app.model.personal.SecondHouseModel;
import com.tordaVia.app.view.personal.ISecondHouseView;
import com.yolanda.nohttp.rest.Request;

/**
 * 功能简介:  二手房源
 */

public class SecondHousePresenter implements HousePresenterProtocol.ISecondHousePresenter {
    private Context mContext;
    private ISecondHouseView iSecondHouseView;
    private HouseModelProtocol.ISecondHouseModel iSecondHouseModel;
    private Request<String> mRequest;

    public SecondHousePresenter(ISecondHouseView iSecondHouseView, Request<String> request) {
        // The view must also be a Context, or this cast throws ClassCastException.
        mContext = (Context) iSecondHouseView;
        this.iSecondHouseView = iSecondHouseView;
        iSecondHouseModel = new SecondHouseModel();
        mRequest = request;
    }

    @Override
    public void getDatas() {
        Lisenter<ResultAPI<SecondHouseBean>> listener = new Lisenter<ResultAPI<SecondHouseBean>>() {
            @Override
            public void onSuccess(ResultAPI<SecondHouseBean> list) {
                iSecondHouseView.setData(list);
            }

            @Override
            public void onFailure(String err) {
                // The view is told before the error-level log entry is written.
                iSecondHouseView.onErr(err);
                Log.e("tag", "onFailure: "+err );
            }

            @Override
            public void onNodata(String msg) {
                iSecondHouseView.onNoDatas(msg);
            }
        };
        iSecondHouseModel.getDatas(mContext, mRequest, listener);
    }
}
