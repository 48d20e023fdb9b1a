package com.tordaVia.app.view.personal;

/**
 * 公用的View
 */

public interface IBaseView<T> {
    /**
     * 获取数据成功后调用
     *
     * @param t
     */
    void setData(T t);

    /**
     * 操作失败时调用
     *
     * @param msg
     */
    void onErr(String msg);

    /**
     * 数据为空调用
     *
     * @param msg
     */
    void onNoDatas(String msg);
    /**
     * 显示提示信息
     *
     * @param msg
     */
    void showMsg(String msg);
}
