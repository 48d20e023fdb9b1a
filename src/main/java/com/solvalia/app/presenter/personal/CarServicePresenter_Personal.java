/*
 * Presenter for the car-service list. It keeps the model behind the
 * CarProtocol.ICarServiceListModel interface but always builds a CarServiceModel. It passes the
 * Context, the stored request and a callback, and the callback reports the outcome to the view.
 */
package com.solvalia.app.presenter.personal;

import android.content.Context;
import android.util.Log;

import com.solvalia.app.bean.CarServiceBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.personal.CarProtocol;
import com.solvalia.app.model.personal.CarServiceModel;
import com.solvalia.app.view.personal.ICarServiceView;
import com.yolanda.nohttp.rest.Request;

/**
 * 车辆服务列表Presenter
 */

public class CarServicePresenter_Personal implements CarPresenterProtocol.ICarServiceListPresenter {


    private ICarServiceView iCarServiceView;
    /**
     * The field is typed to the interface, so only the constructor line decides which model
     * implementation is used.
     */
    private CarProtocol.ICarServiceListModel iCarServiceListModel;
    private Context mContext;
    private Request<String> request;

    public CarServicePresenter_Personal(ICarServiceView iCarServiceView,Request<String> request) {
        this.iCarServiceView = iCarServiceView;
        // The view must be a Context as well; if it is not, the cast fails with
        // ClassCastException.
        mContext = (Context) iCarServiceView;
        this.request = request;
        iCarServiceListModel = new CarServiceModel();
    }

    //车辆服务列表
    @Override
    public void getCarServiceList() {

        // Success, failure and no-data are passed to the view.
        Lisenter<ResultAPI<CarServiceBean>> lisenter = new Lisenter<ResultAPI<CarServiceBean>>() {

            @Override
            public void onSuccess(ResultAPI<CarServiceBean> list) {
                iCarServiceView.setData(list);
            }

            @Override
            public void onFailure(String err) {

                // A failure is logged at debug level under the tag "tag" before the view is told,
                // so the message still appears in logcat if onErr throws.
                Log.d("tag", "onFailure: "+err);
                iCarServiceView.onErr(err);
            }

            @Override
            public void onNodata(String msg) {
                iCarServiceView.onNoDatas(msg);

            }
        };
        iCarServiceListModel.getCarServiceList(mContext,request,lisenter);
    }
}
