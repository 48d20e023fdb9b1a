/*
 * Contract for registering, logging in and requesting a verification code.
 */
package com.tordaVia.app.presenter;

public interface IUserPresenter {
    void register();

    void login();

    void getVerificationCode();
}
