/*
 * View contract that receives its presenter, typed by T.
 */
package com.solvalia.app.mvp;

public interface BaseView<T> {

    void setPresenter(T presenter);


}
