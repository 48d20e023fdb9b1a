/*
 * Single-call contract; getResult starts a request whose outcome is either success or failure.
 */
package com.tordaVia.app.presenter;

/**
 * @function 请求网络后只有成功或者失败这两种返回结果
 */

public interface ICommonPresenter {
    void getResult();
}
