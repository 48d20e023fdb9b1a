/*
 * Collects the presenter contracts for house screens: list loading for new and leased houses,
 * detail loading by key, and the home page with its three section loaders.
 */
package com.solvalia.app.presenter.enterprise;

public class HousePresenterProtocol {

    public interface INewHousePresenter {

       void getDatas();
    }



    public interface ILeaseHousePresenter {

        void getDatas();
    }
    public interface ILeaseHouseDetailPresenter {

        void getData(String houseDetailKey);
    }
    public interface IHouseHomePresenter {

        void getDatas();
        void getRecommendDatas();
        void getInformationDatas();
        void getAdvData();
    }
}
