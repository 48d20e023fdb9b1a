/*
 * Builds one POST request for adding or removing a collection entry from the constructor
 * arguments. optCollection hands that request to AddCollectionModel and passes a successful
 * ResultAPI back to the view through onCallBack. The request is built only once, so each presenter
 * instance always sends the same parameters; different values need a new presenter.
 */
package com.tordaVia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.AddCollectionModel;
import com.tordaVia.app.model.IAddCollectionModel;
import com.tordaVia.app.view.IAddCollectionView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

public class AddCollectionPresenter implements IAddCollectionPresenter {

    private Request<String> mRequest;
    private Context mContext;
    private IAddCollectionView mIView;
    private IAddCollectionModel mIModel;

    /**
     * The view must also be a Context, because it is cast below; any other implementation throws
     * ClassCastException here.
     */
    public AddCollectionPresenter(IAddCollectionView IView, String url, String userId, String loginkey,
                                  String detailId, String intyid, String title, String favoriteId) {
        mRequest = NoHttp.createStringRequest(url, RequestMethod.POST);
        mRequest.add("userId", userId);
        mRequest.add("loginKey", loginkey);
        mRequest.add("detailId", detailId);
        mRequest.add("intyId", intyid);
        mRequest.add("title", title);
        Log.e("tag", "AddCollectionPresenter: " + url);
        // favoriteId is sent only when the URL equals ConstantUrl.DELETE_MY_COLLECTION. For any
        // other URL the key is removed, so the request carries just the five shared fields.
        if (url.equals(ConstantUrl.DELETE_MY_COLLECTION)) {
            mRequest.add("favoriteId", favoriteId);
        } else {
            mRequest.remove("favoriteId");
        }
        mContext = (Context) IView;
        mIView = IView;
        mIModel = new AddCollectionModel();
    }

    @Override
    public void optCollection() {
        Lisenter<ResultAPI> lisenter = new Lisenter<ResultAPI>() {
            @Override
            public void onSuccess(ResultAPI list) {
                mIView.onCallBack(list);
            }

            @Override
            public void onFailure(String err) {

            }

            @Override
            public void onNodata(String msg) {

            }
        };
        mIModel.addCollection(mContext, mRequest, lisenter);
    }
}
