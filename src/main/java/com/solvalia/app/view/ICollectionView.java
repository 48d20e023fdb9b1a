/*
 * Base view contract for a ResultAPI of CollectionBean, adding an onSuccess callback that carries
 * a message string.
 */
package com.solvalia.app.view;

import com.solvalia.app.bean.CollectionBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.view.personal.IBaseView;

public interface ICollectionView extends IBaseView<ResultAPI<CollectionBean>>{
	/**
	 * 返回数据
	 * @param msg
	 */
	public void onSuccess(String msg);
}
