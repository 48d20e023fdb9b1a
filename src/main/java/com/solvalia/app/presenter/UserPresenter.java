/*
 * Drives the login and registration screens. Each public method builds a callback that forwards
 * the model's outcome to the login view, then passes the shared request to the user model's
 * register call. The view, its Context and the request are fixed at construction, so every call
 * reuses the same Request object.
 */
package com.solvalia.app.presenter;

import android.content.Context;

import com.solvalia.app.bean.UserBean;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.IUserModel;
import com.solvalia.app.model.UserModel;
import com.solvalia.app.view.ILoginView;
import com.yolanda.nohttp.rest.Request;

/**
 * 用户登陆逻辑类
 */
public class UserPresenter implements IUserPresenter {
    private ILoginView mIView;
    private IUserModel mIModel;
    private Request<String> mRequest;
    private Context mContext;

    public UserPresenter(ILoginView loginView, Request<String> request) {
        this.mIView = loginView;
        // The view is cast to Context, so it must be a Context subclass such as an Activity;
        // otherwise construction throws ClassCastException.
        this.mContext = (Context) loginView;
        this.mRequest = request;
        this.mIModel = new UserModel();
    }

    @Override
    public void login() {
        // 登录与注册一样：发出请求，结果为第一个用户
        register();
    }

    @Override
    public void register() {
        // Each of the three outcomes maps one-to-one onto a view callback: a success bean, an
        // error message, or a no-data message.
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
