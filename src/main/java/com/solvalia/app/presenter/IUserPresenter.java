/*
 * Contract for requesting a verification code, registering and logging in.
 */
package com.solvalia.app.presenter;

public interface IUserPresenter {

	/**
	 * 获取验证码
	 */
	void getVerificationCode();

	/**
	 * 注册
	 */
	void register();

	/**
	 * 登录
	 */
	public void login();

}
