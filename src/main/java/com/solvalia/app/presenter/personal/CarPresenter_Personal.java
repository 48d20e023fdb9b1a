/*
 * Presenter that asks SecondCarModel for the used-car list, using the request passed in at
 * construction. It forwards each callback outcome to the view: the result goes to setData, errors
 * to showMsg, and an empty result to onNoDatas.
 */
package com.solvalia.app.presenter.personal;

import android.content.Context;

import com.solvalia.app.bean.CarBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.personal.SecondCarModel;
import com.solvalia.app.view.personal.ICarView;
import com.yolanda.nohttp.rest.Request;

/**
 * 关于二手车列表的Presenter层
 */

public class CarPresenter_Personal implements CarPresenterProtocol.ISecondCarListPresenter {

    private Context mContext;
    private SecondCarModel mSecondCarModel;
    private ICarView mSecondCarView;

    private Request<String> mRequest;

    public CarPresenter_Personal(ICarView SecondCarView, Request<String> request) {
        // The view object must also be a Context; otherwise this cast throws ClassCastException
        // when the presenter is built.
        mContext = (Context) SecondCarView;
        this.mSecondCarView = SecondCarView;
        mSecondCarModel = new SecondCarModel();
        mRequest = request;
    }

    @Override
    public void getSecondCarList() {

        // A fresh callback is made on each call, but every call passes the same stored request to
        // the model.
        Lisenter<ResultAPI<CarBean>> lisenter = new Lisenter<ResultAPI<CarBean>>(){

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
        mSecondCarModel.getSecondCarList(mContext,mRequest,lisenter);
    }
}
