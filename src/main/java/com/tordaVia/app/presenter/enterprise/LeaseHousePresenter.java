/*
 * Loads the lease-house list for a view under filter conditions set when the presenter is built.
 * getDatas takes no filter arguments, because the ConditionParameterBean goes to the model's
 * constructor once. Results go to setData, errors to showMsg and empty results to onNoDatas.
 */
package com.tordaVia.app.presenter.enterprise;

import android.content.Context;

import com.tordaVia.app.bean.NewHouseBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.condition.ConditionParameterBean;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.enterprise.HouseModelProtocol_Enprise;
import com.tordaVia.app.model.enterprise.LeaseHouseModel;
import com.tordaVia.app.view.enterprise.ILeaseHouseView;

public class LeaseHousePresenter implements HousePresenterProtocol.ILeaseHousePresenter {
    ILeaseHouseView mLeaseHouseView;
    HouseModelProtocol_Enprise.ILeaseHouseModel mLeaseHouseModel;

    public LeaseHousePresenter(Context context, ILeaseHouseView leaseHouseView, ConditionParameterBean para) {
        mLeaseHouseView = leaseHouseView;
        // Context and conditions go to the model here, so later getDatas calls need to pass only
        // the listener.
        mLeaseHouseModel=new LeaseHouseModel(context,para);
    }

    @Override
    public void getDatas() {
        Lisenter<ResultAPI<NewHouseBean>> lisenter=new Lisenter<ResultAPI<NewHouseBean>>() {
            @Override
            public void onSuccess(ResultAPI<NewHouseBean> list) {
                mLeaseHouseView.setData(list);
            }

            @Override
            public void onFailure(String err) {
                mLeaseHouseView.showMsg(err);
            }

            @Override
            public void onNodata(String msg) {
                mLeaseHouseView.onNoDatas(msg);
            }
        };
        // Each call makes a new listener, but the model and the conditions it was built with stay
        // the same.
        mLeaseHouseModel.getDatas(lisenter);
    }
}
