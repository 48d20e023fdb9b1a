/*
 * Lets a view receive its presenter, typed by the parameter T.
 */
package com.tordaVia.app.mvp;

public interface BaseView<T> {

    /**
     * 设置View对应的Presenter
     */
    void setPresenter(T presenter);
}
