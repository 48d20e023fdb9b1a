/*
 * Detail screen contract: getDatas fetches everything, and each of the other two calls fetches one
 * part.
 */
package com.tordaVia.app.presenter;

/**
 * 详情页 presenter
 */

public interface IDetailPresenter {

    void getDatas();

    void getDetailData();

    void getGuessYouLikeList();
}
