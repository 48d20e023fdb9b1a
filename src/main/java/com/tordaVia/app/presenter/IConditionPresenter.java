/*
 * Contract with one method, getContition, which takes no arguments and returns nothing.
 */
package com.tordaVia.app.presenter;

public interface IConditionPresenter {
    void getContition();
}
