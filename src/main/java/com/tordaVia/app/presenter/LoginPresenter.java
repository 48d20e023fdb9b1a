/*
 * Hands the UserBean given to setUserModel straight to UserModel.login.
 */
package com.tordaVia.app.presenter;

import com.tordaVia.app.bean.UserBean;
import com.tordaVia.app.model.IUserModel;
import com.tordaVia.app.model.UserModel;
import com.tordaVia.app.view.ILoginView;

public class LoginPresenter implements UserProtocol.ILoginPresenter {

    private ILoginView mILoginView;
    private IUserModel mUserModel;

    /**
     * The model is created here, so each presenter has its own UserModel instance.
     */
    public LoginPresenter(ILoginView ILoginView) {
        mILoginView = ILoginView;
        mUserModel = new UserModel();
    }

    @Override
    public void setUserModel(UserBean userBean) {
        mUserModel.login(userBean);
    }
}
