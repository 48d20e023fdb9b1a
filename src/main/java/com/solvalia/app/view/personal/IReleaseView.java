/*
 * Reports the outcome of an operation as a bare success or failure, plus a text message.
 */
package com.solvalia.app.view.personal;

public interface IReleaseView {

	/**
	 * 发布成功
	 */
	public void onSuccess();

	/**
	 * 失败
	 */
	public void onFail();

	/**
	 * 显示信息
	 */
	public void showMsg(String msg);

}
