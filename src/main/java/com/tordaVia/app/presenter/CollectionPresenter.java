/*
 * Loads and deletes the user's collection entries through CollectionModel, using one request
 * passed in at construction. Listing delivers a ResultAPI<CollectionBean> to setData and sends
 * errors to onErr and empty results to onNoDatas. Deleting reports only the message of a
 * successful ResultAPI through onSuccess, and errors through onErr.
 */
package com.tordaVia.app.presenter;

import android.content.Context;

import com.tordaVia.app.bean.CollectionBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.CollectionModel;
import com.tordaVia.app.model.ICollectionModel;
import com.tordaVia.app.view.ICollectionView;
import com.yolanda.nohttp.rest.Request;

public class CollectionPresenter implements ICollectionPresenter {

    private Request<String> mRequest;
    private ICollectionView mIView;
    private Context mContext;
    private ICollectionModel mIModel;

    /**
     * The view is cast to Context, so it has to be one, for example an Activity; otherwise
     * construction throws ClassCastException.
     */
    public CollectionPresenter(Request<String> request, ICollectionView IView) {
        mRequest = request;
        mIView = IView;
        mContext = (Context) IView;
        mIModel = new CollectionModel();
    }

    @Override
    public void getMyCollectionList() {
        Lisenter<ResultAPI<CollectionBean>> lisenter = new Lisenter<ResultAPI<CollectionBean>>() {
            @Override
            public void onSuccess(ResultAPI<CollectionBean> list) {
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
        mIModel.getMyCollectionList(mContext, mRequest, lisenter);
    }

    /**
     * This reuses mRequest from the list call, so the URL and parameters in that request decide
     * which server action runs and what is deleted.
     */
    @Override
    public void deleteMyCollection() {
        Lisenter<ResultAPI> lisenter = new Lisenter<ResultAPI>() {
            @Override
            public void onSuccess(ResultAPI list) {
                mIView.onSuccess(list.getMsg());
            }

            @Override
            public void onFailure(String err) {
                mIView.onErr(err);
            }

            @Override
            public void onNodata(String msg) {

            }
        };
        mIModel.deleteMyCollection(mContext, mRequest, lisenter);
    }

}
