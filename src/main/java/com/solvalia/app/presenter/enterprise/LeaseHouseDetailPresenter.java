/*
 * Loads one leased house's details by key. The presenter builds a callback, and the detail model,
 * created with the given Context, performs the load and reports back through it.
 */
package com.solvalia.app.presenter.enterprise;

import android.content.Context;

import com.solvalia.app.bean.NewHouseBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.enterprise.HouseModelProtocol_Enprise;
import com.solvalia.app.model.enterprise.LeaseHouseDetailModel;
import com.solvalia.app.view.enterprise.ILeaseHouseDetailView;

public class LeaseHouseDetailPresenter implements HousePresenterProtocol.ILeaseHouseDetailPresenter {

    ILeaseHouseDetailView mLeaseHouseDetailView;
    HouseModelProtocol_Enprise.ILeaseHouseDetailModel mLeaseHouseDetailsModel;

    public LeaseHouseDetailPresenter(Context context, ILeaseHouseDetailView leaseHouseDetailView) {
        this.mLeaseHouseDetailView = leaseHouseDetailView;
        // The Context is handed straight to the model rather than cast from the view, so the view
        // need not be a Context.
        this.mLeaseHouseDetailsModel = new LeaseHouseDetailModel(context);
    }


    @Override
    public void getData(String houseDetailKey) {
        Lisenter<ResultAPI<NewHouseBean>> lisenter = new Lisenter<ResultAPI<NewHouseBean>>() {
            @Override
            public void onSuccess(ResultAPI<NewHouseBean> data) {
                // Only the first entry of the returned list reaches the view. A success result
                // must therefore carry at least one entry, or get(0) throws.
                mLeaseHouseDetailView.setDetailData(data.getList().get(0));
            }

            @Override
            public void onFailure(String err) {
                mLeaseHouseDetailView.showMsg(err);
            }

            @Override
            public void onNodata(String msg) {
                mLeaseHouseDetailView.onNoDatas(msg);
            }
        };
        mLeaseHouseDetailsModel.getData(houseDetailKey, lisenter);
    }
}
