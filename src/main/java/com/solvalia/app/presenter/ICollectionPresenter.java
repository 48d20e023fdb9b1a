/*
 * Contract for listing the user's collection and deleting from it.
 */
package com.solvalia.app.presenter;

public interface ICollectionPresenter {
    /**
     * 我的收藏
     */
    void getMyCollectionList();

    /**
     * 删除我的收藏
     */
    void deleteMyCollection();
}
