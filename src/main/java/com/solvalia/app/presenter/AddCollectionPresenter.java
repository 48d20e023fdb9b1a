/*
 * Builds one POST request that adds or removes a collection entry, and hands it to an
 * AddCollectionModel when optCollection is called. The constructor puts the user, login key,
 * detail, inty id and title fields on the request. It adds favoriteId only for the delete URL. The
 * view passed in also serves as the Context, and a ResultAPI returned on success goes back to the
 * view through onCallBack.
 */
package com.solvalia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.AddCollectionModel;
import com.solvalia.app.model.IAddCollectionModel;
import com.solvalia.app.view.IAddCollectionView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

public class AddCollectionPresenter implements IAddCollectionPresenter {

    private Context mContext;
    private IAddCollectionModel mIModel;
    private Request<String> mRequest;
    private IAddCollectionView mIView;

    public AddCollectionPresenter(IAddCollectionView iView,String url, String userId, String loginKey, String detailId, String intyId,
                                  String title,String favoriteId) {
        mRequest = NoHttp.createStringRequest(url,
                RequestMethod.POST);
        mRequest.add("userId", userId);
        mRequest.add("loginKey", loginKey);
        mRequest.add("detailId", detailId);
        mRequest.add("intyId", intyId);
        mRequest.add("title", title);
        Log.e("tag", "AddCollectionPresenter: "+url );
        // For any other URL the request carries no favoriteId, so it holds only the five shared
        // fields.
        if (url.equals(ConstantUrl.DELETE_MY_COLLECTION)) {//删除所需参数不一样
            mRequest.add("favoriteId", favoriteId);
        }else {
            mRequest.remove("favoriteId");
        }


        // The view must itself be a Context, such as an Activity; any other implementation makes
        // this cast throw ClassCastException.
        mContext = (Context) iView;
        mIView = iView;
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
        // The request was built once in the constructor, so each call resends the same parameters.
        mIModel.addCollection(mContext, mRequest, lisenter);

    }

}
