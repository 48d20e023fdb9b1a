/*
 * Carries one rental listing as a mutable, serializable bean whose getters and setters read and
 * write private fields with no checks. Plain fields such as title, price and rentway sit beside
 * mdr-prefixed String fields with related names, and nothing copies between the two groups.
 * detialList holds further instances of this class for nested data.
 */
package com.solvalia.app.bean.release;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the derived one changes whenever the field set changes, and
 * older serialized bytes then fail to deserialize.
 */
public class Release_Rent_House_Personal_Bean implements Serializable {

	private int msgkId;		//消息编号
	private String title;	//房源标题
	/**
	 * A double, while mdrPrice holds a String; each getter returns only its own field.
	 */
	private double price;	//单价
	private String phone;	//联系电话
	private String housedes;//房屋描述
	private String connect;	//联系人
	private String housetype;//房屋类型
	private String address;	//房屋地址
	private String describe;//信息描述
	private String rentway;	//出租方式
	/**
	 * The mdr group has no address or msgkId counterpart, so those exist only in their plain form.
	 */
	private String mdrTitle;
	private String mdrHouseType;
	private String mdrHousedes;
	private String mdrPrice;
	private String mdrDescribe;
	private String mdrRentWay;
	private String mdrConnect;
	private String mdrPhone;
	public String getMdrHousedes() {
		return mdrHousedes;
	}

	public void setMdrHousedes(String mdrHousedes) {
		this.mdrHousedes = mdrHousedes;
	}

	/**
	 * Returns the stored list reference, or null before setDetialList runs. The field itself is
	 * declared further down, which Java allows because field order does not affect access from
	 * methods.
	 */
	public List<Release_Rent_House_Personal_Bean> getDetialList() {
		return detialList;
	}

	public void setDetialList(List<Release_Rent_House_Personal_Bean> detialList) {
		this.detialList = detialList;
	}

	/**
	 * Elements are instances of this same class, so serializing the bean also serializes each of
	 * them.
	 */
	private List<Release_Rent_House_Personal_Bean> detialList;

	public int getMsgkId() {
		return msgkId;
	}

	public void setMsgkId(int msgkId) {
		this.msgkId = msgkId;
	}

	public String getMdrTitle() {
		return mdrTitle;
	}

	public void setMdrTitle(String mdrTitle) {
		this.mdrTitle = mdrTitle;
	}

	public String getMdrDescribe() {
		return mdrDescribe;
	}

	public void setMdrDescribe(String mdrDescribe) {
		this.mdrDescribe = mdrDescribe;
	}

	public String getMdrPrice() {
		return mdrPrice;
	}

	public void setMdrPrice(String mdrPrice) {
		this.mdrPrice = mdrPrice;
	}

	public String getMdrHouseType() {
		return mdrHouseType;
	}

	public void setMdrHouseType(String mdrHouseType) {
		this.mdrHouseType = mdrHouseType;
	}

	public String getMdrRentWay() {
		return mdrRentWay;
	}

	public void setMdrRentWay(String mdrRentWay) {
		this.mdrRentWay = mdrRentWay;
	}

	public String getMdrConnect() {
		return mdrConnect;
	}

	public void setMdrConnect(String mdrConnect) {
		this.mdrConnect = mdrConnect;
	}

	public String getMdrPhone() {
		return mdrPhone;
	}

	public void setMdrPhone(String mdrPhone) {
		this.mdrPhone = mdrPhone;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getConnect() {
		return connect;
	}

	public void setConnect(String connect) {
		this.connect = connect;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRentway() {
		return rentway;
	}

	public void setRentway(String rentway) {
		this.rentway = rentway;
	}

	public String getHousedes() {
		return housedes;
	}

	public void setHousedes(String housedes) {
		this.housedes = housedes;
	}

	public String getHousetype() {
		return housetype;
	}

	public void setHousetype(String housetype) {
		this.housetype = housetype;
	}

	/**
	 * Yields 0.0 until setPrice runs.
	 */
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}
	
}
