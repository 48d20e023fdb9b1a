/*
 * Loads the leased-house list under a set of search conditions. The condition bean goes to the
 * model at construction, and getDatas passes only a callback, so the conditions are not supplied
 * per call. The callback relays success, error or no-data to the view.
 */
package com.solvalia.app.presenter.enterprise;

import android.content.Context;

import com.solvalia.app.bean.NewHouseBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.condition.ConditionParameterBean;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.enterprise.HouseModelProtocol_Enprise;
import com.solvalia.app.model.enterprise.LeaseHouseModel;
import com.solvalia.app.view.enterprise.ILeaseHouseView;

public class LeaseHousePresenter implements HousePresenterProtocol.ILeaseHousePresenter {
    ILeaseHouseView mLeaseHouseView;
    HouseModelProtocol_Enprise.ILeaseHouseModel mLeaseHouseModel;

    public LeaseHousePresenter(Context context, ILeaseHouseView leaseHouseView, ConditionParameterBean conditionParameterBean) {
        // Unlike the presenters that cast their view, this one takes an explicit Context and
        // passes it only to the model.
        this.mLeaseHouseView = leaseHouseView;
        this.mLeaseHouseModel = new LeaseHouseModel(context, conditionParameterBean);
    }

    @Override
    public void getDatas() {

        //网络请求构造及逻辑处理，交给Model处理，通过Lisenter返回的数据调用mLeaseHouseView来操作View层
        Lisenter<ResultAPI<NewHouseBean>> lisenter = new Lisenter<ResultAPI<NewHouseBean>>() {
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

        // The model receives only the callback; building the request is left to it.
        mLeaseHouseModel.getDatas(lisenter);

    }
}
