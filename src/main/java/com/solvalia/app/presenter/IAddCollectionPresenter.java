/*
 * Contract for a presenter with one action that adds or removes a collection entry.
 */
package com.solvalia.app.presenter;

public interface IAddCollectionPresenter {

	/**
	 * 收藏/取消我的收藏
	 */
	void optCollection();

}
