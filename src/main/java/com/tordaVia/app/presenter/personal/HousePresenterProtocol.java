package com.tordaVia.app.presenter.personal;

/**
 * 功能简介:  房屋模块
 */

public class HousePresenterProtocol {

    //定义一个二手房源Presenter接口
    public interface ISecondHousePresenter {
        //得到二手房源数据请求
        void getDatas();
    }

    //定义一个IHouseLeasePresenter(房屋租赁)接口
    public interface IHouseLeasePresenter {

    }

}
