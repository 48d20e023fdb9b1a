/*
 * Connects a car service list screen to a CarServiceModel, which is held only through the
 * CarProtocol.ICarServiceListModel interface. The constructor stores the view, casts that same
 * view to a Context and keeps the caller's request. getCarServiceList wraps the view in a
 * three-way listener and passes it to the model, so results return to the view only through these
 * callbacks.
 */
package com.tordaVia.app.presenter.personal;

import android.content.Context;
import android.util.Log;

import com.tordaVia.app.bean.CarServiceBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.personal.CarProtocol;
import com.tordaVia.app.model.personal.CarServiceModel;
import com.tordaVia.app.view.personal.ICarServiceView;
import com.yolanda.nohttp.rest.Request;

/**
 * 功能简介:  车服务Presenter
 */

public class CarServicePresenter_Personal implements CarPresenterProtocol.ICarServiceListPresenter {
    private ICarServiceView iCarServiceView;
    private Context mContext;
    private Request<String> request;
    /**
     * Typed as the interface, so another model implementation could be swapped in at this one
     * construction site.
     */
    private CarProtocol.ICarServiceListModel iCarServiceListModel;

    public CarServicePresenter_Personal(ICarServiceView iCarServiceView,  Request<String> request) {
        this.iCarServiceView = iCarServiceView;
        // The cast throws ClassCastException when the view is not a Context.
        mContext = (Context) iCarServiceView;
        this.request = request;
        iCarServiceListModel = new CarServiceModel();
    }

    @Override
    public void getCarServiceList() {
        // Success, no-data and failure reach the view; a failure is also logged at debug level.
        Lisenter<ResultAPI<CarServiceBean>> lisenter = new Lisenter<ResultAPI<CarServiceBean>>() {
            @Override
            public void onSuccess(ResultAPI<CarServiceBean> list) {
                iCarServiceView.setData(list);
            }

            @Override
            public void onFailure(String err) {
                Log.d("tag", "onFailure: "+err);
                iCarServiceView.onErr(err);
            }

            @Override
            public void onNodata(String msg) {
                iCarServiceView.onNoDatas(msg);
            }
        };
        // Argument order here is context, request, listener.
        iCarServiceListModel.getCarServiceList(mContext, request, lisenter);
    }
}
