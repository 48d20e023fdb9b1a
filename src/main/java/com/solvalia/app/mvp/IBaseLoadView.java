/*
 * Adds load start and load end callbacks to a presenter-bound view.
 */
package com.solvalia.app.mvp;

public interface IBaseLoadView<T> extends BaseView<T>{

    /**
     * 准备加载
     */
    void readyForLoad();

    /**
     * 加载完成
     */
    void endForLoad();
}
