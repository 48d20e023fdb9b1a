/*
 * Fetches the user's assets or bill list through an AssetsModel and forwards the outcome to the
 * view. Both calls reuse the single request given to the constructor, so how the caller built that
 * request decides what is fetched. Each call maps the model's three outcomes onto the view: a
 * ResultAPI<AssetsBean> goes to setData, an error string to onErr and a no-data message to
 * onNoDatas.
 */
package com.solvalia.app.presenter;

import android.content.Context;

import com.solvalia.app.bean.AssetsBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.AssetsModel;
import com.solvalia.app.model.IAssetsModel;
import com.solvalia.app.view.IAssetsView;
import com.yolanda.nohttp.rest.Request;

public class AssetsPresenter implements IAssetsPresenter {

    private Context mContext;
    private IAssetsModel mIModel;
    private Request<String> mRequest;
    private IAssetsView mIView;

    public AssetsPresenter(IAssetsView iView, Request<String> request) {
        mIView=iView;
        mRequest=request;
        // The view has to be a Context as well; otherwise this cast throws ClassCastException.
        mContext= (Context) iView;
        mIModel = new AssetsModel();
    }

    @Override
    public void getMyAssets() {
        Lisenter<ResultAPI<AssetsBean>> lisenter = new Lisenter<ResultAPI<AssetsBean>>() {
            @Override
            public void onSuccess(ResultAPI<AssetsBean>  result) {
                mIView.setData(result);
            }
            @Override
            public void onFailure(String err) {
                mIView.onErr(err);
            }

            @Override
            public void onNodata(String msg) {
                mIView.onNoDatas(msg);
            }
        };
        mIModel.getMyAssets(mContext, mRequest, lisenter);
    }

    @Override
    public void getMyBillList() {
        Lisenter<ResultAPI<AssetsBean>> lisenter=new Lisenter<ResultAPI<AssetsBean>>() {
            @Override
            public void onSuccess(ResultAPI<AssetsBean> result) {
                mIView.setData(result);
            }

            @Override
            public void onFailure(String err) {
                mIView.onErr(err);
            }

            @Override
            public void onNodata(String msg) {
                mIView.onNoDatas(msg);
            }
        };
        mIModel.getMyBillList(mContext,mRequest,lisenter);
    }


}
