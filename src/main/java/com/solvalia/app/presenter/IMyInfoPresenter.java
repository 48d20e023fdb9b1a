/*
 * Contract for loading personal information and handling the result after an update.
 */
package com.solvalia.app.presenter;

public interface IMyInfoPresenter {
    /**
     * 获取个人信息
     */
    void getUserInfo();

    /**
     * 更新回调
     */
    void getUpdateCallBack();
}
