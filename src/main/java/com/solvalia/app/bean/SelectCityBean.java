/*
 * Describes city choices with one class used at every level. An entry carries a city name, a
 * letter and a region id, while the three lists hold further entries of the same class.
 */
package com.solvalia.app.bean;

import java.util.List;

public class SelectCityBean {

	private String city;//市
	private String first;//字母
	private String regiId;//地区id
	/**
	 * All three lists take this class as their element type, so nesting can go to any depth.
	 * Getters return the stored lists themselves.
	 */
	private List<SelectCityBean> firstList;//市集合
	private List<SelectCityBean> cityList;
	private List<SelectCityBean> hotCityList;


	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public List<SelectCityBean> getCityList() {
		return cityList;
	}

	public void setCityList(List<SelectCityBean> cityList) {
		this.cityList = cityList;
	}

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public List<SelectCityBean> getFirstList() {
		return firstList;
	}

	public void setFirstList(List<SelectCityBean> firstList) {
		this.firstList = firstList;
	}

	public List<SelectCityBean> getHotCityList() {
		return hotCityList;
	}

	public void setHotCityList(List<SelectCityBean> hotCityList) {
		this.hotCityList = hotCityList;
	}

	public String getRegiId() {
		return regiId;
	}

	public void setRegiId(String regiId) {
		this.regiId = regiId;
	}

}
