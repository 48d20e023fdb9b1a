/*
 * Loads the user's authentication status through MyAuthModel and forwards a MyAuthBean to setData,
 * errors to onErr and empty results to onNoDatas. The caller supplies the request already built.
 */
package com.tordaVia.app.presenter;

import android.content.Context;

import com.tordaVia.app.bean.MyAuthBean;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.IMyAuthModel;
import com.tordaVia.app.model.MyAuthModel;
import com.tordaVia.app.view.IMyAuthView;
import com.yolanda.nohttp.rest.Request;

public class MyAuthPresenter implements IMyAuthPresenter {
    private Context mContext;
    private IMyAuthView mIView;
    private Request<String> mRequest;
    private IMyAuthModel mIModel;

    /**
     * The view is cast to Context, so only a view that is also a Context, such as an Activity, can
     * be passed; anything else throws ClassCastException.
     */
    public MyAuthPresenter(IMyAuthView IView, Request<String> request) {
        mContext = (Context) IView;
        mIView = IView;
        mRequest = request;
        mIModel = new MyAuthModel();
    }

    @Override
    public void getAuthStatus() {
        Lisenter<MyAuthBean> lisenter = new Lisenter<MyAuthBean>() {
            @Override
            public void onSuccess(MyAuthBean list) {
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
        mIModel.getAuthStatus(mContext, mRequest, lisenter);
    }
}
