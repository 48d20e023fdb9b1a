/*
 * Contract for a presenter whose single call fetches data for its view.
 */
package com.solvalia.app.presenter;

public interface ICommonGetDatasPresenter {

	/**
	 * 获取数据
	 */
	void getDatas();

}
