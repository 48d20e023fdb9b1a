/*
 * Generic callbacks for a detail screen: two data setters sharing type T, plus no-data and failure
 * messages.
 */
package com.solvalia.app.view;

/**
 * 
 * 详情页面的的view接口
 *
 * @param <T>
 */
public interface IDetailView<T> {

	public void getGuessYouLikDatas(T data);

	public void getDetailDatas(T data);

	public void onNoData(String info);

	public void onFailed(String msg);
	
}
