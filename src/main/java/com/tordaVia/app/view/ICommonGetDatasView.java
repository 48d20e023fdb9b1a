package com.tordaVia.app.view;

/**
 * 公用的获取数据的接口
 */

public interface ICommonGetDatasView<T> {
    /**
     * 获取数据成功后调用
     * @param t
     */
    void setData(T t);

    /**
     * 操作失败时调用
     * @param msg
     */
    void onErr(String msg);
    /**
     * 数据为空调用
     * @param msg
     */
    void onNoDatas(String msg);
}
