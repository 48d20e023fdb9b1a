/*
 * Contract with one method, getContition, that takes no arguments and returns nothing.
 */
package com.solvalia.app.presenter;

public interface IConditionPresenter {

	void getContition();
}
