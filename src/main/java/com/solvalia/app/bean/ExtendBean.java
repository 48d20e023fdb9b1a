/*
 * Carries one promotion record: identifiers, prices, counts and text as strings, a single numeric
 * coin amount, and a nested list of further records of the same type. Every field is reached only
 * through its own getter and setter. These store and return values unchanged, with no checks or
 * conversion, so each field holds exactly what was last set or null.
 */
package com.solvalia.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets Java serialization write an instance as a whole. That works only
 * while extendlist holds a List implementation that is itself serializable, because the list is
 * written along with the bean.
 */
public class ExtendBean implements Serializable {
	private String photo;

	/**
	 * This is the only primitive field, so it reads 0.0 rather than null when never set. A caller
	 * cannot tell an unset amount from a zero one.
	 */
	private double payCoin;

	private String regiId;

	private String supplydemand;

	private String publishTime;

	private String price;

	private String detailId;

	private String spendMoney;

	private String keyOrDetailId;

	private String intyId;

	private String extendTime;

	private String extendId;

	private String days;

	private String extendCount;

	private String extendUseable;

	private String limit;

	private String context;

	private String title;

	private String planId;

	/**
	 * Elements are of this same class, so records can nest to any depth. The getter returns the
	 * stored list itself, so changes made through it show up in this bean.
	 */
	private List<ExtendBean> extendlist;
  
    /**
     * Kept as a string like the other amounts, so any arithmetic on it needs parsing by the
     * caller.
     */
    private String clickPrice;

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getRegiId() {
		return regiId;
	}

	public void setRegiId(String regiId) {
		this.regiId = regiId;
	}

	public String getClickPrice() {
		return clickPrice;
	}

	public void setClickPrice(String clickPrice) {
		this.clickPrice = clickPrice;
	}

	public String getSupplydemand() {
		return supplydemand;
	}

	public void setSupplydemand(String supplydemand) {
		this.supplydemand = supplydemand;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getExtendCount() {
		return extendCount;
	}

	public void setExtendCount(String extendCount) {
		this.extendCount = extendCount;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSpendMoney() {
		return spendMoney;
	}

	public void setSpendMoney(String spendMoney) {
		this.spendMoney = spendMoney;
	}

	public String getDetailId() {
		return detailId;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	public String getKeyOrDetailId() {
		return keyOrDetailId;
	}

	public void setKeyOrDetailId(String keyOrDetailId) {
		this.keyOrDetailId = keyOrDetailId;
	}

	public String getIntyId() {
		return intyId;
	}

	public void setIntyId(String intyId) {
		this.intyId = intyId;
	}

	public String getExtendId() {
		return extendId;
	}

	public void setExtendId(String extendId) {
		this.extendId = extendId;
	}

	public String getExtendTime() {
		return extendTime;
	}

	public void setExtendTime(String extendTime) {
		this.extendTime = extendTime;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getExtendUseable() {
		return extendUseable;
	}

	public void setExtendUseable(String extendUseable) {
		this.extendUseable = extendUseable;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public double getPayCoin() {
		return payCoin;
	}

	public void setPayCoin(double payCoin) {
		this.payCoin = payCoin;
	}

	public List<ExtendBean> getExtendlist() {
		return extendlist;
	}

	public void setExtendlist(List<ExtendBean> extendlist) {
		this.extendlist = extendlist;
	}

}
