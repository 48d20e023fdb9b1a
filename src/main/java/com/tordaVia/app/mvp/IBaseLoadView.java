/*
 * Adds readyForLoad and endForLoad hooks to a view that holds a presenter of type T.
 */
package com.tordaVia.app.mvp;

/**
 * 加载视图基类，继承于BaseView
*/
public interface IBaseLoadView<T> extends BaseView<T>{
    void readyForLoad();

    void endForLoad();
}
