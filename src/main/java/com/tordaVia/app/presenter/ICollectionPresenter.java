/*
 * Contract for listing the user's collection entries and for deleting collection entries.
 */
package com.tordaVia.app.presenter;

public interface ICollectionPresenter {

    /**
     * 获取我的收藏详情
     */
    void getMyCollectionList();

    void deleteMyCollection();
}
