/*
 * Lists the user's collection and deletes entries through a CollectionModel, reporting to a view
 * that must also be a Context. Both operations send the single request given to the constructor,
 * so listing and deleting depend on how the caller built it. A listing result goes to setData,
 * errors go to onErr and an empty listing goes to onNoDatas. A delete success hands only the
 * message text to the view.
 */
package com.solvalia.app.presenter;

import android.content.Context;

import com.solvalia.app.bean.CollectionBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.CollectionModel;
import com.solvalia.app.model.ICollectionModel;
import com.solvalia.app.view.ICollectionView;
import com.yolanda.nohttp.rest.Request;

public class CollectionPresenter implements ICollectionPresenter {

    private Context mContext;
    private Request<String> mRequest;
    private ICollectionView mIView;
    private ICollectionModel mIModel;

    public CollectionPresenter(Request<String> request, ICollectionView iView) {
        mRequest=request;
        mIView=iView;
        mContext= (Context) iView;
        mIModel = new CollectionModel();
    }

    @Override
    public void getMyCollectionList() {
        Lisenter<ResultAPI<CollectionBean>> lisenter = new Lisenter<ResultAPI<CollectionBean>>() {
            @Override
            public void onSuccess(ResultAPI<CollectionBean>  result) {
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
        mIModel.getMyCollectionList(mContext, mRequest, lisenter);
    }

    @Override
    public void deleteMyCollection() {
        Lisenter<ResultAPI> lisenter = new Lisenter<ResultAPI>() {
            @Override
            public void onSuccess(ResultAPI list) {
                // Only the message inside the ResultAPI reaches the view; any data it carries is
                // ignored here.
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
