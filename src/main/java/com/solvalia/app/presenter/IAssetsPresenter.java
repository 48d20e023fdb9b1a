/*
 * Contract for presenters that load the user's assets and transaction log.
 */
package com.solvalia.app.presenter;

public interface IAssetsPresenter {


    /**
     * 我的资产
     */
    void getMyAssets();

    /**
     * 交易日志
     */
    void getMyBillList();

}
