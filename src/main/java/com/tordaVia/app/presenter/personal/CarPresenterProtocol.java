/*
 * Groups two one-method presenter contracts for the car module: fetching second-hand car lists and
 * fetching car service lists.
 */
package com.tordaVia.app.presenter.personal;

/**
 * 功能简介:  汽车模块
 */

public class CarPresenterProtocol {

    //定义一个ISecondCarListPresenter接口得到二手车信息
    public interface ISecondCarListPresenter {
        //得到二手车信息
        void getSecondCarList();
    }

    public interface ICarServiceListPresenter {
        //得到车服务信息
        void getCarServiceList();
    }

}
