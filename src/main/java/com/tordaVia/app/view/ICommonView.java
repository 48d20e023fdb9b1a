package com.tordaVia.app.view;

/**
 * 公共的，没有数据返回  的操作的view
 */

public interface ICommonView {
    /**
     * 操作成功
     */
    void onSuccess(String msg);
    /**
     * 操作失败
     */
    void onFailure(String err);
}
