/*
 * Implements IConditionPresenter; getContition returns without doing any work.
 */
package com.solvalia.app.presenter;

public class ConditionPresenter implements IConditionPresenter {

    @Override
    public void getContition() {
    }

}
