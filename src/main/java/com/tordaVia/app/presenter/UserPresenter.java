/*
 * Connects a login and registration view to a user model. The view also serves as the Android
 * Context. Each action builds a listener that forwards the model's success, failure and no-data
 * outcomes to the matching view method. The request is given once at construction and is reused by
 * every call.
 */
package com.tordaVia.app.presenter;

import android.content.Context;

import com.tordaVia.app.bean.UserBean;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.IUserModel;
import com.tordaVia.app.model.UserModel;
import com.tordaVia.app.view.ILoginView;
import com.yolanda.nohttp.rest.Request;

public class UserPresenter implements IUserPresenter {

    private ILoginView mIView;

    private IUserModel mIModel;
    private Request<String> mRequest;
    private Context mContext;

    public UserPresenter(ILoginView iView, Request<String> request) {
        this.mIView = iView;
        // The view must also be an Android Context (for example an Activity), or this cast throws
        // ClassCastException when the presenter is built.
        mContext = (Context) iView;
        mRequest=request;
        mIModel = new UserModel();
    }



    @Override
    public void login() {

    }

    @Override
    public void register() {
        // Each outcome maps to one view callback: a parsed UserBean goes to setData, an error text
        // to onErr and a no-data message to onNoDatas.
        Lisenter<UserBean> lisenter = new Lisenter<UserBean>() {
            @Override
            public void onSuccess(UserBean list) {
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
        mIModel.register(mContext, mRequest, lisenter);

    }

    @Override
    public void getVerificationCode() {
        // This listener routes outcomes to the same view callbacks as the one in register.
        Lisenter<UserBean> lisenter = new Lisenter<UserBean>() {
            @Override
            public void onSuccess(UserBean list) {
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
        mIModel.register(mContext, mRequest, lisenter);
    }
}
