/*
 * Holds a user's account and certification details as strings: contact and region data, role, real
 * name, identity card, and several certification statuses, two of which have a matching
 * failure-reason field. No value is checked or converted. Status strings are stored exactly as
 * given, and every field is null until set.
 */
package com.solvalia.app.bean;

public class MyAuthBean {

	private String phone;//手机
	private String region;//地区
	private String business;//商家
	private String intyName;//行业名称
	private String roleId;//角色
	private String businessCer;//商业认证状态
	private String personalCerReason;//个人认证失败原因
	private String personalCer;//个人认证
	private String businessCerReason;//商业认证失败原因
	private String regiId;//地区id
	private String realName;//真实姓名
	private String personal;//普通用户角色
	private String iDCard;//身份证
	private String intyAndAreaCer;//行业区域认证
	private String idCardCer;//身份证认证
	private String phoneCer;//手机认证


	/**
	 * Accessors are not in declaration order. The three certification statuses declared last
	 * (identity card, industry-and-area, phone) come first here, and none of them has a reason
	 * field of its own.
	 */
	public String getIdCardCer() {
		return idCardCer;
	}

	public void setIdCardCer(String idCardCer) {
		this.idCardCer = idCardCer;
	}

	public String getIntyAndAreaCer() {
		return intyAndAreaCer;
	}

	public void setIntyAndAreaCer(String intyAndAreaCer) {
		this.intyAndAreaCer = intyAndAreaCer;
	}

	public String getPhoneCer() {
		return phoneCer;
	}

	public void setPhoneCer(String phoneCer) {
		this.phoneCer = phoneCer;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getIntyName() {
		return intyName;
	}

	public void setIntyName(String intyName) {
		this.intyName = intyName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public String getBusinessCer() {
		return businessCer;
	}

	public void setBusinessCer(String businessCer) {
		this.businessCer = businessCer;
	}

	public String getBusinessCerReason() {
		return businessCerReason;
	}

	public void setBusinessCerReason(String businessCerReason) {
		this.businessCerReason = businessCerReason;
	}

	public String getPersonal() {
		return personal;
	}

	public void setPersonal(String personal) {
		this.personal = personal;
	}

	public String getPersonalCer() {
		return personalCer;
	}

	public void setPersonalCer(String personalCer) {
		this.personalCer = personalCer;
	}

	public String getPersonalCerReason() {
		return personalCerReason;
	}

	public void setPersonalCerReason(String personalCerReason) {
		this.personalCerReason = personalCerReason;
	}
	
	public String getRegiId() {
		return regiId;
	}

	public void setRegiId(String regiId) {
		this.regiId = regiId;
	}

	/**
	 * These accessor names keep the field's lowercase i right after get and set, so JavaBeans
	 * introspection sees the property as iDCard. Renaming them changes that property name.
	 */
	public String getiDCard() {
		return iDCard;
	}

	public void setiDCard(String iDCard) {
		this.iDCard = iDCard;
	}

	
}
