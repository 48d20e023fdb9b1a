/*
 * Serves both as a user's public profile and as each item that user has published. Profile fields
 * and item fields sit side by side, and userPublishList nests further instances of this same
 * class. All accessors store and return values unchanged.
 */
package com.solvalia.app.bean;

import java.util.List;

public class PersonalHomePageBean {

	/**
	 * This first group of fields, set apart by the blank line, describes a single published entry:
	 * its id, industry id, post time, supply-or-demand marker and title.
	 */
	private String detailId;
	private String intyId;
	private String postTime;
	private String supplyDemand;
	private String title;
	

	/**
	 * This second group holds profile data: registration time, photo, nickname, real name and
	 * three certification statuses, all kept as strings.
	 */
	private String regtime;
	private String photo;
	private String nickname;
	private String realName;
	private String phoneCer;
	private String realNameCer;
	private String industryCer;
	private List<PersonalHomePageBean> userPublishList;

	public String getDetailId() {
		return detailId;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	public String getIntyId() {
		return intyId;
	}

	public void setIntyId(String intyId) {
		this.intyId = intyId;
	}

	public String getPostTime() {
		return postTime;
	}

	public void setPostTime(String postTime) {
		this.postTime = postTime;
	}

	public String getSupplyDemand() {
		return supplyDemand;
	}

	public void setSupplyDemand(String supplyDemand) {
		this.supplyDemand = supplyDemand;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIndustryCer() {
		return industryCer;
	}

	public void setIndustryCer(String industryCer) {
		this.industryCer = industryCer;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getRealNameCer() {
		return realNameCer;
	}

	public void setRealNameCer(String realNameCer) {
		this.realNameCer = realNameCer;
	}

	public String getRegtime() {
		return regtime;
	}

	public void setRegtime(String regtime) {
		this.regtime = regtime;
	}

	public String getPhoneCer() {
		return phoneCer;
	}

	public void setPhoneCer(String phoneCer) {
		this.phoneCer = phoneCer;
	}

	/**
	 * Returns the stored list itself, so callers that add or remove entries change this bean's
	 * list too.
	 */
	public List<PersonalHomePageBean> getUserPublishList() {
		return userPublishList;
	}

	public void setUserPublishList(List<PersonalHomePageBean> userPublishList) {
		this.userPublishList = userPublishList;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

}
