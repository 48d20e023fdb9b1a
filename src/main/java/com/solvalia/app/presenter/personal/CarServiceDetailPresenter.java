/*
 * Presenter for car-service detail that hands the stored request to CarServiceDetailModel. It
 * routes the model's callback to the view: data goes to setData, failures to onErr, and an empty
 * result to onNoDatas.
 */
package com.solvalia.app.presenter.personal;

import android.content.Context;

import com.solvalia.app.bean.CarServiceDetailBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.personal.CarServiceDetailModel;
import com.solvalia.app.view.personal.ICarServiceDetailView;
import com.yolanda.nohttp.rest.Request;

/**
 * 说明：车辆服务详情
 */

public class CarServiceDetailPresenter implements ICarServiceDetailPresenter {

    private Context mContext;
    private ICarServiceDetailView mICarServiceDetailView;
    private CarServiceDetailModel mModel;
    private Request<String> mRequest;

    public CarServiceDetailPresenter(ICarServiceDetailView ICarServiceDetailView, Request<String> request) {
        // The view passed in must also be a Context, or this cast throws ClassCastException at
        // construction.
        mContext = (Context) ICarServiceDetailView;
        this.mRequest = request;
        mModel = new CarServiceDetailModel();
        mICarServiceDetailView =  ICarServiceDetailView;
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
                // Failures here go to onErr, unlike the used-car presenter, which calls showMsg.
                mICarServiceDetailView.onErr(err);
            }

            @Override
            public void onNodata(String msg) {
                mICarServiceDetailView.onNoDatas(msg);
            }
        };

        // This model takes the listener before the request, the reverse of the other models'
        // argument order.
        mModel.getData(mContext, lisenter, mRequest);
    }
}
