/*
 * Loads the second-hand car list for an enterprise view through a SecondCarModel and a request
 * fixed at construction. The listener passes the parsed result to setData, an error to onErr and a
 * no-data message to onNoDatas.
 */
package com.tordaVia.app.presenter.enterprise;

import android.content.Context;

import com.tordaVia.app.bean.CarBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.enterprise.SecondCarModel;
import com.tordaVia.app.view.enterprise.ISecondCarView_Enterprise;
import com.yolanda.nohttp.rest.Request;

public class SecondCarPresenter_Enterprise implements CarPresenterProtocol_Enterprise.ICarPresenter {
    SecondCarModel mSecondCarModel;
    Context mContext;
    ISecondCarView_Enterprise mICarView;
    Request<String> mRequest;

    public SecondCarPresenter_Enterprise(ISecondCarView_Enterprise carModel, Request<String> request) {
        // The view is cast to Context for the model call, so a view that is not a Context fails
        // here.
        mContext = (Context) carModel;
        mICarView = carModel;
        mRequest = request;
        mSecondCarModel = new SecondCarModel();
    }

    @Override
    public void getDatas() {
        Lisenter<ResultAPI<CarBean>> lisenter = new Lisenter<ResultAPI<CarBean>>() {

            @Override
            public void onSuccess(ResultAPI<CarBean> list) {
                mICarView.setData(list);
            }

            @Override
            public void onFailure(String err) {
                mICarView.onErr(err);
            }

            @Override
            public void onNodata(String msg) {
                mICarView.onNoDatas(msg);
            }
        };
        // Each call sends the same stored request again with a new listener.
        mSecondCarModel.getDatas(mContext, mRequest, lisenter);
    }
}
