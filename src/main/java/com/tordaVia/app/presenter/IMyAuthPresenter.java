/*
 * Contract with one call that starts loading the user's authentication status.
 */
package com.tordaVia.app.presenter;

public interface IMyAuthPresenter {

    //获取用户认证详情
    void getAuthStatus();
}
