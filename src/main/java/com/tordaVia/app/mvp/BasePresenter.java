package com.tordaVia.app.mvp;

//Presenter基类
public interface BasePresenter {

    /**
     * 开始加载数据
     */
    void start();
}
