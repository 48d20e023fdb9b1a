/*
 * Contract with a single getResult method that takes no arguments.
 */
package com.solvalia.app.presenter;

public interface IReleasePresenter {
	public void getResult();
}
