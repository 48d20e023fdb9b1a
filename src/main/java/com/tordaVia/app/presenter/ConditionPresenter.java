/*
 * Satisfies IConditionPresenter; getContition has no body and performs no work.
 */
package com.tordaVia.app.presenter;

public class ConditionPresenter implements IConditionPresenter{
    @Override
    public void getContition() {
    }
}
