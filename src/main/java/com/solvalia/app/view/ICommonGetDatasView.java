/*
 * Generic view contract that receives a typed result, an error text or an empty-data notice.
 */
package com.solvalia.app.view;

public interface ICommonGetDatasView<T> {
	
	public void setData(T param);
	
	public void onErr(String err);
	
	public void onNoDatas(String info);



}
