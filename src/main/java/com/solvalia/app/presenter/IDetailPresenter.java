/*
 * Contract for loading a detail record, a guess-you-like list, or both through getDatas.
 */
package com.solvalia.app.presenter;

public interface IDetailPresenter {

    void getDatas();

    /**
     * 获取详情数据
     */
    void getDetailData();

    /**
     * 猜你喜欢
     */
    void getGuessYouLikeList();

}
