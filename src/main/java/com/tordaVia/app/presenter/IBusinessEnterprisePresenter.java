/*
 * Contract for loading merchant-settlement data and for changing the shop nickname.
 */
package com.tordaVia.app.presenter;

/**
 * 我的界面--商家入驻的Presenter层
 */

public interface IBusinessEnterprisePresenter {
    void getDatas();
    void modifyShopsNick();
}
