package com.solvalia.app.view.enterprise;

/**
 * All three setters take the same type T. onErr is the only failure callback.
 */
public interface IBaseHomeView <T> {


    /**
     * 设置轮播图数据
     *
     * @param data
     */
    public void setAdvData(T data);

    /**
     * 设置line 滚动的数据
     *
     * @param data
     */
    public void setInformationData(T data);

    /**
     * 推荐车型
     *
     * @param data
     */
    public void setRecommendData(T data);


    public void onErr(String err);

}
