/*
 * Groups the presenter contracts for car screens: a single-load list presenter, and a home
 * presenter that loads its sections together or one at a time.
 */
package com.solvalia.app.presenter.enterprise;

public class CarPresenterProtocol_Enterprise {

    public interface ICarPresenter {
       void getDatas();
    }

    public interface ICarHomePresenter {

        void getDatas();
        void getRecommendDatas();
        void getInformationDatas();
        void getAdvData();
    }
}
