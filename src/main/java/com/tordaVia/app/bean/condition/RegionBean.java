/*
 * Generic recursive node for filter data: one class stores display and identification strings, two
 * int flags and many lists of child RegionBean under category names, so a whole filter tree is
 * built from it. It has accessors only, no logic; lists are stored and returned as given, strings
 * and lists default to null and the int flags to 0.
 */
package com.tordaVia.app.bean.condition;

import java.util.List;

public class RegionBean {
	private String first;
	private String name;
	private String logo;
	private String key;
	/**
	 * The cb_ strings are kept apart from first, name and logo; setting one group does not fill
	 * the other.
	 */
	private String cb_first;
	private String cb_name;
	private String cb_logo;
	private String parasName;
	private String parasValue;
	private String value;
	/**
	 * arr and detail are two general child lists; a node may hold either, both or neither.
	 */
	private List<RegionBean> arr;
	/**
	 * isCut and hasNext are ints, so an unset flag reads as 0 rather than null.
	 */
	private int isCut;
	private List<RegionBean> district;
	private List<RegionBean> serviceDistrict;
	private List<RegionBean> price;
	private List<RegionBean> supplyDemand;
	private List<RegionBean> type;
	private List<RegionBean> carBrand;
	private String id;
	private int hasNext;
	private List<RegionBean> detail;
	/**
	 * regi_area is the only underscore-named field outside the cb_ group; its accessors keep the
	 * underscore.
	 */
	private String regi_area;

	public String getFirst() {
		return first;
	}
	/**
	 * Km is declared below its accessors; setKm assigns without this because its parameter km
	 * differs from the field only by case.
	 */
	public List<RegionBean> getKm() {
		return Km;
	}
	public void setKm(List<RegionBean> km) {
		Km = km;
	}
	private List<RegionBean> Km;
	public void setFirst(String first) {
		this.first = first;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}

	public List<RegionBean> getArr() {
		return arr;
	}
	public void setArr(List<RegionBean> arr) {
		this.arr = arr;
	}
	public String getParasName() {
		return parasName;
	}
	public void setParasName(String parasName) {
		this.parasName = parasName;
	}
	public String getParasValue() {
		return parasValue;
	}
	public void setParasValue(String parasValue) {
		this.parasValue = parasValue;
	}
	public List<RegionBean> getSupplyDemand() {
		return supplyDemand;
	}
	public void setSupplyDemand(List<RegionBean> supplyDemand) {
		this.supplyDemand = supplyDemand;
	}
	public int getIsCut() {
		return isCut;
	}
	public void setIsCut(int isCut) {
		this.isCut = isCut;
	}
	public List<RegionBean> getDistrict() {
		return district;
	}
	public List<RegionBean> getServiceDistrict() {
		return serviceDistrict;
	}
	public void setServiceDistrict(List<RegionBean> serviceDistrict) {
		this.serviceDistrict = serviceDistrict;
	}
	public void setDistrict(List<RegionBean> district) {
		this.district = district;
	}
	public List<RegionBean> getPrice() {
		return price;
	}
	public void setPrice(List<RegionBean> price) {
		this.price = price;
	}
	public String getCb_first() {
		return cb_first;
	}
	public void setCb_first(String cb_first) {
		this.cb_first = cb_first;
	}
	public String getCb_name() {
		return cb_name;
	}
	public void setCb_name(String cb_name) {
		this.cb_name = cb_name;
	}
	public String getCb_logo() {
		return cb_logo;
	}
	public void setCb_logo(String cb_logo) {
		this.cb_logo = cb_logo;
	}
	public List<RegionBean> getType() {
		return type;
	}
	public void setType(List<RegionBean> type) {
		this.type = type;
	}
	public List<RegionBean> getCarBrand() {
		return carBrand;
	}
	public void setCarBrand(List<RegionBean> carBrand) {
		this.carBrand = carBrand;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public int getHasNext() {
		return hasNext;
	}
	public void setHasNext(int hasNext) {
		this.hasNext = hasNext;
	}
	/**
	 * id is a plain string, separate from key and value, with no format check.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRegi_area() {
		return regi_area;
	}
	public void setRegi_area(String regi_area) {
		this.regi_area = regi_area;
	}
	/**
	 * color is declared apart from the other lists but behaves the same: null until setColor runs.
	 */
	private List<RegionBean> color;

	public List<RegionBean> getDetail() {
		return detail;
	}

	public void setDetail(List<RegionBean> detail) {
		this.detail = detail;
	}

	public List<RegionBean> getColor() {
		return color;
	}

	public void setColor(List<RegionBean> color) {
		this.color = color;
	}
}
