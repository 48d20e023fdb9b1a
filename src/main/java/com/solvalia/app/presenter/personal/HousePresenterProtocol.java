/*
 * Groups house presenter contracts; only the second-hand one declares a method.
 */
package com.solvalia.app.presenter.personal;

public class HousePresenterProtocol {

    public interface ISecondHousePresenter {
        public void getDatas();
    }

    public interface  IHouseLeasePresenter {
    }
}
