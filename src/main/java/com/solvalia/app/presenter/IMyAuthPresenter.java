/*
 * Contract for fetching the user's real-name verification status.
 */
package com.solvalia.app.presenter;

public interface IMyAuthPresenter {
    /**
     * 获取实名认证状态
     */
    void getAuthStatus();
}
