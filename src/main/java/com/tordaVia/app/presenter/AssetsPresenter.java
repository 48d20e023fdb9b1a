/*
 * Forwards a caller-built request to AssetsModel and routes its three outcomes to the view: data
 * to setData, errors to onErr and empty results to onNoDatas. Both public methods reuse the same
 * request and the same view callbacks. The URL and parameters already in that request decide which
 * endpoint is hit, while the method name only picks which model call runs.
 */
package com.tordaVia.app.presenter;

import android.content.Context;

import com.tordaVia.app.bean.AssetsBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.AssetsModel;
import com.tordaVia.app.model.IAssetsModel;
import com.tordaVia.app.view.IAssetsView;
import com.yolanda.nohttp.rest.Request;

public class AssetsPresenter implements IAssetsPresenter {

    private IAssetsView mIView;
    private Context mContext;
    private IAssetsModel mIModel;
    private Request<String> mRequest;

    /**
     * The view is cast to Context, so it must be a Context implementation such as an Activity, or
     * construction throws ClassCastException.
     */
    public AssetsPresenter(IAssetsView IView, Request<String> request) {
        mIView = IView;  
        mRequest = request;
        mContext = (Context) IView;
        mIModel = new AssetsModel();
    }

    @Override
    public void getMyAssets() {
        Lisenter<ResultAPI<AssetsBean>> lisenter = new Lisenter<ResultAPI<AssetsBean>>() {
            @Override
            public void onSuccess(ResultAPI<AssetsBean> resultAPI) {
                mIView.setData(resultAPI);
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

    /**
     * This shares setData with getMyAssets, so the view cannot tell the two results apart by which
     * callback fires.
     */
    @Override
    public void getMyBillList() {
        Lisenter<ResultAPI<AssetsBean>> lisenter = new Lisenter<ResultAPI<AssetsBean>>() {
            @Override
            public void onSuccess(ResultAPI<AssetsBean> list) {
                mIView.setData(list);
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
        mIModel.getMyBillList(mContext, mRequest,lisenter );
    }
}
