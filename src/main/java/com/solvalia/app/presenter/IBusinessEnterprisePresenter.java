/*
 * Contract for loading business enterprise data and renaming a shop.
 */
package com.solvalia.app.presenter;

public interface IBusinessEnterprisePresenter {

    void getDatas();

    /**
     * 修改店铺昵称
     */
    void modifyShopsNick();
}
