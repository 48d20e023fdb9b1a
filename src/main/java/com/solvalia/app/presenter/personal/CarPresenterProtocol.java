/*
 * Groups two presenter contracts: one loads the used-car list, the other the car-service list.
 */
package com.solvalia.app.presenter.personal;

/**
 * 关于车辆的Presenter
 */

public class CarPresenterProtocol {

    public interface  ISecondCarListPresenter {
        public void getSecondCarList();
    }

    public interface  ICarServiceListPresenter {
        public void getCarServiceList();
    }
}
