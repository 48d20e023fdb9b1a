package com.solvalia.app.view;

/**
 * Unlike the other view interfaces, these methods carry no result payload.
 */
public interface IFrg_HomeView {
	
	/**
	 * 获取首页广告数据
	 */
	public void getAdvertisementList();
	
	/**
	 * 获取新车 二手车 ，，,，直字的datas
	 * @param type
	 */
	public void getIndustryList(int type);

}
