/*
 * Fetches one leased house's details by key and hands them to a detail view. The model is built
 * from the Context given to the constructor, so the view itself need not be a Context. Failures go
 * to showMsg and no-data results go to onNoDatas.
 */
package com.tordaVia.app.presenter.enterprise;

import android.content.Context;

import com.tordaVia.app.bean.NewHouseBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.enterprise.HouseModelProtocol_Enprise;
import com.tordaVia.app.model.enterprise.LeaseHouseDetailModel;
import com.tordaVia.app.view.enterprise.ILeaseHouseDetailView;

public class LeaseHouseDetailPresenter implements HousePresenterProtocol.ILeaseHouseDetailPresenter {
    ILeaseHouseDetailView mLeaseHouseDetailView;
    HouseModelProtocol_Enprise.ILeaseHouseDetailModel mLeaseHouseDetailsModel;

    public LeaseHouseDetailPresenter(Context context, ILeaseHouseDetailView leaseHouseDetailView) {
        mLeaseHouseDetailView = leaseHouseDetailView;
        mLeaseHouseDetailsModel=new LeaseHouseDetailModel(context);
    }

    @Override
    public void getData(String houseDetailKey) {
        Lisenter<ResultAPI<NewHouseBean>> lisenter=new Lisenter<ResultAPI<NewHouseBean>>() {
            @Override
            public void onSuccess(ResultAPI<NewHouseBean> data) {
                // Only the first entry of the returned list is shown, and any later entries are
                // ignored. A success response is expected to hold at least one entry.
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
        // A new listener per call means repeated calls with different keys each report their own
        // result to the same view.
        mLeaseHouseDetailsModel.getData(houseDetailKey,lisenter);
    }
}
