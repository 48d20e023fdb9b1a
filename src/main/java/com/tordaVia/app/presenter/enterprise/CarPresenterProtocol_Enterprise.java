/*
 * Groups the presenter contracts for the enterprise car screens. One loads a single list; the
 * other loads each home section on its own or all of them at once.
 */
package com.tordaVia.app.presenter.enterprise;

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
