/*
 * Contract with two calls: loading the user's info and getUpdateCallBack.
 */
package com.tordaVia.app.presenter;

public interface IMyInfoPresenter {

    void getUserInfo();

    void getUpdateCallBack();
}
