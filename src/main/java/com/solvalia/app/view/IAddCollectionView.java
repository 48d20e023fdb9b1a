/*
 * Callback contract through which a view receives one untyped ResultAPI result.
 */
package com.solvalia.app.view;

import com.solvalia.app.bean.ResultAPI;

public interface IAddCollectionView {
	
	public void onCallBack(ResultAPI param);

}
