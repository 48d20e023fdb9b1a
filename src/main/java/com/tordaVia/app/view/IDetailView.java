package com.tordaVia.app.view;

/**
 * 详情界面接口  实现此接口的界面将有详情，猜你喜欢等内容的展示
 */

public interface IDetailView<T> {
    /**
     * 获取详情信息
     *
     * @param data
     */
    void getDetailDatas(T data);

    /**
     * 获取猜你喜欢信息
     *
     * @param data
     */
    void getGuessYouLikDatas(T data);

    /**
     * 没有数据时调用
     *
     * @param msg
     */
    void onNoData(String msg);

    /**
     * 获取数据的操作失败时调用
     *
     * @param msg
     */
    void onFailed(String msg);
}
