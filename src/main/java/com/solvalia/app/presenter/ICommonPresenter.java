/*
 * Contract for a presenter whose single call runs one request and reports its result.
 */
package com.solvalia.app.presenter;

public interface ICommonPresenter {

	/**
	 * 获取数据
	 */
	void getResult();

}
