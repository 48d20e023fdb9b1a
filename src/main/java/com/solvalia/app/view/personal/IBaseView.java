/*
 * Generic view contract that receives typed data, error text, plain messages or an empty-result
 * notice.
 */
package com.solvalia.app.view.personal;

public interface IBaseView<T> {

	void onErr(String err);
	
	void setData(T param);
	
	void showMsg(String msg);

	/**
	 * 无数据
	 * @param info
	 */
	void onNoDatas(String info);
	
}
