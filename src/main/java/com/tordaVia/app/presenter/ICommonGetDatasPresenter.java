/*
 * Single-call contract whose getDatas starts a generic data fetch.
 */
package com.tordaVia.app.presenter;

/**
 * @function 公共的请求网络获取数据
 */

public interface ICommonGetDatasPresenter {
    void getDatas();
}
