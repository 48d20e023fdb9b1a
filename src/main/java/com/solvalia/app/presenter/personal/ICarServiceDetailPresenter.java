/*
 * Presenter contract with one no-argument method, implemented by CarServiceDetailPresenter.
 */
package com.solvalia.app.presenter.personal;

public interface ICarServiceDetailPresenter {
    void getData();
}
