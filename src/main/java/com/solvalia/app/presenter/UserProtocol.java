/*
 * Declares the presenter contract for login, whose one method accepts a user bean.
 */
package com.solvalia.app.presenter;

import com.solvalia.app.bean.UserBean;

//login的P层协议
public class UserProtocol {

    public interface ILoginPresenter {

        void setUserModel(UserBean userBean);
    }
}
