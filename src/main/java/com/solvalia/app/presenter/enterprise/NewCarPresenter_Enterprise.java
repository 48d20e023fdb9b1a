/*
 * Loads the enterprise new-car list. getDatas wraps the view's callbacks in a listener and passes
 * it, with the caller's request, to a SecondCarModel, which reports success, failure or no data
 * back through it.
 */
package com.solvalia.app.presenter.enterprise;

import android.content.Context;

import com.solvalia.app.bean.CarBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.enterprise.SecondCarModel;
import com.solvalia.app.view.enterprise.INewCarView_Enterprise;
import com.yolanda.nohttp.rest.Request;

public class NewCarPresenter_Enterprise implements CarPresenterProtocol_Enterprise.ICarPresenter {
    INewCarView_Enterprise mICarView;
    Request<String> mRequest;
    SecondCarModel mSecondCarModel;
    Context mContext;

    public NewCarPresenter_Enterprise(INewCarView_Enterprise carView_enterprise, Request<String> request) {
        // The view doubles as the Context, so it must be a Context subclass or construction throws
        // ClassCastException.
        this.mContext = (Context) carView_enterprise;
        this.mICarView = carView_enterprise;
        this.mRequest = request;
        this.mSecondCarModel = new SecondCarModel();
    }

    @Override
    public void getDatas() {//网络请求构造及逻辑处理，交给Model处理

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
        // Every call passes the same Request object that was given at construction.
        mSecondCarModel.getDatas(mContext, mRequest, lisenter);
    }
}
