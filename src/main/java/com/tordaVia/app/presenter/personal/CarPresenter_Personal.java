/*
 * Connects a second-hand car screen to SecondCarModel. The single view object passed in serves
 * both as the callback target and as the Android Context. getSecondCarList builds a listener that
 * sends success, failure and no-data results back to that view, then hands it to the model
 * together with the request the caller supplied.
 */
package com.tordaVia.app.presenter.personal;

import android.content.Context;

import com.tordaVia.app.bean.CarBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.personal.SecondCarModel;
import com.tordaVia.app.view.personal.ICarView;
import com.yolanda.nohttp.rest.Request;

public class CarPresenter_Personal implements CarPresenterProtocol.ISecondCarListPresenter {
    private Context mContext;
    private ICarView mSecondCarView;
    private SecondCarModel mSecondCarModel;
    private Request<String> mRequest;

    public CarPresenter_Personal( ICarView context, Request<String> request) {
        // The cast throws ClassCastException unless the view implementation is also a Context.
        mContext = (Context) context;
        mSecondCarView = context;
        mSecondCarModel = new SecondCarModel();
        mRequest = request;
    }

    @Override
    public void getSecondCarList() {
        Lisenter<ResultAPI<CarBean>> lisenter = new Lisenter<ResultAPI<CarBean>>() {
            @Override
            public void onSuccess(ResultAPI<CarBean> list) {
                mSecondCarView.setData(list);
            }

            @Override
            public void onFailure(String err) {
                mSecondCarView.showMsg(err);
            }

            @Override
            public void onNodata(String msg) {
                mSecondCarView.onNoDatas(msg);
            }
        };
        // The same request object is passed on every call, so repeated calls reuse one request.
        mSecondCarModel.getSecondCarList(mContext, mRequest, lisenter);
    }
}
