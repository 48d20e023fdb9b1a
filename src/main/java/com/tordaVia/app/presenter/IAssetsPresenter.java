/*
 * Contract for loading the user's assets and the bill list, one call each.
 */
package com.tordaVia.app.presenter;

public interface IAssetsPresenter {

    /**
     * 获取我的资产详情
     */
    void getMyAssets();

    /**
     * 获取我的账单详情
     */
    void getMyBillList();
}
