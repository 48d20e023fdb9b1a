/*
 * Implements the nested ILoginPresenter of UserProtocol by passing a UserBean straight to a
 * UserModel's login method. The view is stored, but this class makes no call on it.
 */
package com.solvalia.app.presenter;

import com.solvalia.app.bean.UserBean;
import com.solvalia.app.model.IUserModel;
import com.solvalia.app.model.UserModel;
import com.solvalia.app.view.ILoginView;

public class LoginPresenter implements UserProtocol.ILoginPresenter {

    private ILoginView mILoginView;

    public LoginPresenter(ILoginView mILoginView) {
        this.mILoginView = mILoginView;
        mUserModel = new UserModel();
    }
    private IUserModel mUserModel;

    @Override
    public void setUserModel(UserBean userBean) {
        mUserModel.login(userBean);
    }
}
