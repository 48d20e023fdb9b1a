/*
 * Loads the new-car list for an enterprise view through a SecondCarModel, using the request given
 * at construction. The parsed result, the error text or the no-data message goes to the view's
 * setData, onErr or onNoDatas.
 */
package com.tordaVia.app.presenter.enterprise;

import android.content.Context;

import com.tordaVia.app.bean.CarBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.enterprise.SecondCarModel;
import com.tordaVia.app.view.enterprise.INewCarView_Enterprise;
import com.yolanda.nohttp.rest.Request;

public class NewCarPresenter_Enterprise implements CarPresenterProtocol_Enterprise.ICarPresenter {
    Context mContext;
    Request<String> mRequest;
    INewCarView_Enterprise mICarView;
    SecondCarModel mSecondCarModel;

    public NewCarPresenter_Enterprise(INewCarView_Enterprise carModel, Request<String> request) {
        // The view is also the Context for the model call, so it must be a Context subclass or
        // this cast throws.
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
        // Every call resends the same request object that was stored at construction.
        mSecondCarModel.getDatas(mContext, mRequest, lisenter);
    }
}
