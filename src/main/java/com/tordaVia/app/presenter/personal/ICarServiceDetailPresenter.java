/*
 * One-method contract with a no-argument getData, implemented by CarServiceDetailPresenter.
 */
package com.tordaVia.app.presenter.personal;

public interface ICarServiceDetailPresenter {
    void getData();
}
