/*
 * Presenter for second-hand housing data that calls the model through
 * HouseModelProtocol.ISecondHouseModel, backed by SecondHouseModel. Each getDatas call sends the
 * stored request with a new callback, and the callback hands the result, error or empty notice to
 * the view.
 */
package com.solvalia.app.presenter.personal;

import android.content.Context;
import android.util.Log;

import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.SecondHouseBean;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.personal.HouseModelProtocol;
import com.solvalia.app.model.personal.SecondHouseModel;
import com.solvalia.app.view.personal.ISecondHouseView;
import com.yolanda.nohttp.rest.Request;

/**
 * 说明：二手房的P层，实现ISecondHousePresenter接口
 */

public class SecondHousePresenter implements HousePresenterProtocol.ISecondHousePresenter {
    private Context mContext;
    private ISecondHouseView iSecondHouseView;
    private HouseModelProtocol.ISecondHouseModel iSecondHouseModel;

    private Request<String> mRequest;

    public SecondHousePresenter(ISecondHouseView iSecondHouseView, Request<String> request) {
        // The constructor requires the view to be a Context too; any other view type makes this
        // cast throw ClassCastException.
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
                // The view is notified before the error-level log, so if onErr throws, the log
                // line is skipped.
                iSecondHouseView.onErr(err);
                Log.e("tag", "onFailure: "+err );
            }

            @Override
            public void onNodata(String msg) {
                iSecondHouseView.onNoDatas(msg);
            }
        };
        // The view's Context travels with the request so the model can run it; the callback may
        // fire after the view is gone.
        iSecondHouseModel.getDatas(mContext,mRequest,listener);
    }
}
