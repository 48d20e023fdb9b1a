/*
 * Connects a car service detail screen to CarServiceDetailModel. The view passed in also serves as
 * the Context. getData wraps the view in a listener that maps success to setData, failure to onErr
 * and empty results to onNoDatas, then starts the model call.
 */
package com.tordaVia.app.presenter.personal;

import android.content.Context;

import com.tordaVia.app.bean.CarServiceDetailBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.personal.CarServiceDetailModel;
import com.tordaVia.app.view.personal.ICarServiceDetailView;
import com.yolanda.nohttp.rest.Request;

public class CarServiceDetailPresenter implements ICarServiceDetailPresenter {
    private Context mContext;
    private Request<String> mRequest;
    private CarServiceDetailModel mModel;
    private ICarServiceDetailView mICarServiceDetailView;

    public CarServiceDetailPresenter(ICarServiceDetailView context, Request<String> request) {
        // The cast fails with ClassCastException if the view is not also a Context.
        mContext = (Context) context;
        mRequest = request;
        mModel = new CarServiceDetailModel();
        mICarServiceDetailView = context;
    }

    @Override
    public void getData() {
        Lisenter<ResultAPI<CarServiceDetailBean>> lisenter = new Lisenter<ResultAPI<CarServiceDetailBean>>() {
            @Override
            public void onSuccess(ResultAPI<CarServiceDetailBean> list) {
                mICarServiceDetailView.setData(list);
            }

            @Override
            public void onFailure(String err) {
                mICarServiceDetailView.onErr(err);
            }

            @Override
            public void onNodata(String msg) {
                mICarServiceDetailView.onNoDatas(msg);
            }
        };
        // This model takes the listener before the request, unlike the car-list and house models
        // in this package.
        mModel.getData(mContext, lisenter, mRequest);
    }
}
