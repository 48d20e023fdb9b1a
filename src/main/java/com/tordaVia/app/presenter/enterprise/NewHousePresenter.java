/*
 * Loads the new-house list for a view through a NewHouseModel, using a request supplied at
 * construction. The listener forwards the parsed result to setData, an error to onErr and an empty
 * response to onNoDatas.
 */
package com.tordaVia.app.presenter.enterprise;

import android.content.Context;

import com.tordaVia.app.bean.NewHouseBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.enterprise.HouseModelProtocol_Enprise;
import com.tordaVia.app.model.enterprise.NewHouseModel;
import com.tordaVia.app.view.enterprise.INewHouseView;
import com.yolanda.nohttp.rest.Request;

public class NewHousePresenter implements HousePresenterProtocol.INewHousePresenter {
    private Context mContext;
    private INewHouseView newHouseView;
    private HouseModelProtocol_Enprise.INewHouseModel newHouseModel;
    private Request<String> mRequest;

    public NewHousePresenter(INewHouseView view, Request<String> request) {
        // The view must be a Context, since it is cast here and later passed to the model as one;
        // otherwise construction throws.
        mContext = (Context) view;
        newHouseView = view;
        newHouseModel = new NewHouseModel();
        mRequest = request;
    }

    @Override
    public void getDatas() {
        Lisenter<ResultAPI<NewHouseBean>> lisenter = new Lisenter<ResultAPI<NewHouseBean>>() {

            @Override
            public void onSuccess(ResultAPI<NewHouseBean> list) {
                newHouseView.setData(list);
            }

            @Override
            public void onFailure(String err) {
                newHouseView.onErr(err);
            }

            @Override
            public void onNodata(String msg) {
                newHouseView.onNoDatas(msg);
            }
        };
        // The model gets the view's Context, the stored request and a new listener on every call.
        newHouseModel.getDatas(mContext, mRequest, lisenter);
    }
}
