/*
 * Groups the presenter contracts for the enterprise house screens: list loaders for lease and new
 * houses, a home loader split into sections, and a detail loader. The detail loader takes the key
 * of the house to fetch.
 */
package com.tordaVia.app.presenter.enterprise;

public class HousePresenterProtocol {

    public interface ILeaseHousePresenter {
        void getDatas();
    }

    public interface IHouseHomePresenter {
        void getDatas();
        void getRecommendDatas();
        void getInformationDatas();
        void getAdvData();
    }

    public interface ILeaseHouseDetailPresenter {
        void getData(String houseDetailKey);
    }

    public interface INewHousePresenter {
        void getDatas();
    }
}
