/*
 * Minimal view contract that reports success or failure, each with a message string.
 */
package com.solvalia.app.view;

public interface ICommonView {

	void onSuccess(String msg);
	
	void onFailure(String err);

	
}
