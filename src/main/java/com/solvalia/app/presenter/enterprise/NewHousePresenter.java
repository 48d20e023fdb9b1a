/*
 * Loads the new-house list. The view supplies both the screen callbacks and the Context, and the
 * request comes from the caller. getDatas hands both to the new-house model with a listener that
 * relays success, error or no-data to the view.
 */
package com.solvalia.app.presenter.enterprise;

import android.content.Context;

import com.solvalia.app.bean.NewHouseBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.enterprise.HouseModelProtocol_Enprise;
import com.solvalia.app.model.enterprise.NewHouseModel;
import com.solvalia.app.view.enterprise.INewHouseView;
import com.yolanda.nohttp.rest.Request;

public class NewHousePresenter implements HousePresenterProtocol.INewHousePresenter {

    private Context mContext;
    private INewHouseView newHouseView;
    private HouseModelProtocol_Enprise.INewHouseModel newHouseModel;
    private Request<String> mRequest;

    public NewHousePresenter(INewHouseView newHouseView, Request<String> request) {
        // Casting the view to Context means only a Context subclass can be passed here; anything
        // else throws ClassCastException.
        this.mContext = (Context) newHouseView;
        this.newHouseView = newHouseView;
        this.newHouseModel = new NewHouseModel();
        this.mRequest = request;
    }

    @Override
    public void getDatas() {

        //网络请求构造及逻辑处理，交给Model处理，通过Lisenter返回的数据调用newHouseView来操作View层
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

        // Each call reuses the single request given at construction.
        newHouseModel.getDatas(mContext, mRequest, lisenter);
    }
}
