/*
 * Holds the contract for a presenter that is handed a user bean.
 */
package com.tordaVia.app.presenter;

import com.tordaVia.app.bean.UserBean;

public class UserProtocol{

    public interface ILoginPresenter {
        void setUserModel(UserBean bean);
    }
}
