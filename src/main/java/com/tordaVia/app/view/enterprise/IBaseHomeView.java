package com.tordaVia.app.view.enterprise;

/**
 * 企服板块基础首页接口
 */

public interface IBaseHomeView<T> {
    /**
     * 设置轮播图数据
     *
     * @param t
     */
    void setAdvData(T t);

    /**
     * 设置热点推荐数据
     *
     * @param t
     */
    void setRecommendData(T t);

    /**
     * 设置热点资讯数据
     *
     * @param t
     */
    void setInformationData(T t);

    /**
     * 获取数据失败
     *
     * @param msg
     */
    void onErr(String msg);
}
