/*
 * Holds one second-hand housing listing as a mutable, serializable bean, with a getter and setter
 * for each field that read or store it unchanged. The fields have no access modifier, so code in
 * the same package can also read and write them directly, bypassing the accessors. Many facts are
 * kept twice, as a typed or plain-named field and as a bmdh- or bmkh-prefixed String, and nothing
 * keeps each pair in step. detialList and img hold further instances of this same class.
 */
package com.solvalia.app.bean.release;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID, Java computes one from the class structure, so changing the fields
 * makes earlier serialized bytes unreadable. Lists set into detialList and img must also be
 * serializable at runtime.
 */
public class Release_Second_House_Enterprise_Bean implements Serializable {
	
	/**
	 * Package-private rather than private, so setters are not the only way in: any logic added to
	 * a setter can be skipped by same-package code that assigns the field directly.
	 */
	String type;//出售类型
	String connect;//	经纪人名称
	String phone;//联系电话
	String describe;	//描述
	String title;//户型标题
	double price;//户型单价
	/**
	 * An int, so a fractional area cannot be held; a caller converting 89.5 with an (int) cast
	 * stores 89. The String bmdhArea is a separate field that can hold text instead.
	 */
	int area;	//户型面积
	/**
	 * An int floor number, separate from the String bmdhFloor; setFloor never updates bmdhFloor.
	 */
	int floor;//户型楼层
	String bmdhFloor;//户型楼层
	String bmdhHousingType;//住房类型
	String bmdhHouseAge;//楼龄
	String housetype;	//户型
	String face;//户型朝向
	String bmkhHouseType; //户型名称
	String bmkhConnect; //联系人
	String bmdhArea;//面积
	String bmkhPrice;//单价
	String housedes;	//户型简介
	String bmdhHousedes;//小区简介
	String bmdhDescribe;
	String bmdhAddress;//小区地址
	/**
	 * Whole numbers only as an int; bmdhHouseAge is a String field set on its own.
	 */
	int houseAge;	//楼龄
	String special;//户型特色
	String bmkhTitle;//户型标题名称
	String bmdhSpecial;//户型特色
	String bmdhPhone;//户型电话
	String bmdhHouseFace;//户型朝向

	/**
	 * msgkId and bmkhId carry the same label but are separate ints, both 0 until set.
	 */
	int msgkId; // 户型编号
	/**
	 * Elements are instances of this class, so each child can again hold its own lists; both lists
	 * are null until their setters run.
	 */
	List<Release_Second_House_Enterprise_Bean> detialList; /** 户型集合 */
	List<Release_Second_House_Enterprise_Bean> img; /**户型图片集合*/
	
	int bmkhId;	//户型编号
	int regid;	//用户编号
	String address;	//房屋地址
	/**
	 * A String id, null until set, and compared with equals rather than ==.
	 */
	String bmahId;	//图片编号
	String bmahPhoto;	//户型图片
	
	public int getBmkhId() {
		return bmkhId;
	}

	public void setBmkhId(int bmkhId) {
		this.bmkhId = bmkhId;
	}

	public String getBmdhHouseFace() {
		return bmdhHouseFace;
	}

	public void setBmdhHouseFace(String bmdhHouseFace) {
		this.bmdhHouseFace = bmdhHouseFace;
	}

	/**
	 * Returns the live list, so changes made through the result alter this bean.
	 */
	public List<Release_Second_House_Enterprise_Bean> getDetialList() {
		return detialList;
	}

	public void setDetialList(List<Release_Second_House_Enterprise_Bean> detialList) {
		this.detialList = detialList;
	}

	public int getMsgkId() {
		return msgkId;
	}

	public void setMsgkId(int msgkId) {
		this.msgkId = msgkId;
	}

	public String getBmkhPrice() {
		return bmkhPrice;
	}

	public void setBmkhPrice(String bmkhPrice) {
		this.bmkhPrice = bmkhPrice;
	}

	public String getBmdhSpecial() {
		return bmdhSpecial;
	}

	public void setBmdhSpecial(String bmdhSpecial) {
		this.bmdhSpecial = bmdhSpecial;
	}

	public String getBmdhArea() {
		return bmdhArea;
	}

	public void setBmdhArea(String bmdhArea) {
		this.bmdhArea = bmdhArea;
	}

	public String getBmdhPhone() {
		return bmdhPhone;
	}

	public void setBmdhPhone(String bmdhPhone) {
		this.bmdhPhone = bmdhPhone;
	}

	public String getBmkhConnect() {
		return bmkhConnect;
	}

	public void setBmkhConnect(String bmkhConnect) {
		this.bmkhConnect = bmkhConnect;
	}

	public String getBmdhAddress() {
		return bmdhAddress;
	}

	public void setBmdhAddress(String bmdhAddress) {
		this.bmdhAddress = bmdhAddress;
	}

	public String getBmkhTitle() {
		return bmkhTitle;
	}

	public void setBmkhTitle(String bmkhTitle) {
		this.bmkhTitle = bmkhTitle;
	}

	public String getBmdhHousedes() {
		return bmdhHousedes;
	}

	public void setBmdhHousedes(String bmdhHousedes) {
		this.bmdhHousedes = bmdhHousedes;
	}

	public String getBmdhDescribe() {
		return bmdhDescribe;
	}

	public void setBmdhDescribe(String bmdhDescribe) {
		this.bmdhDescribe = bmdhDescribe;
	}

	public String getBmkhHouseType() {
		return bmkhHouseType;
	}

	public void setBmkhHouseType(String bmkhHouseType) {
		this.bmkhHouseType = bmkhHouseType;
	}

	public String getBmdhFloor() {
		return bmdhFloor;
	}

	public void setBmdhFloor(String bmdhFloor) {
		this.bmdhFloor = bmdhFloor;
	}

	public String getBmdhHousingType() {
		return bmdhHousingType;
	}

	public void setBmdhHousingType(String bmdhHousingType) {
		this.bmdhHousingType = bmdhHousingType;
	}

	public String getBmdhHouseAge() {
		return bmdhHouseAge;
	}

	public void setBmdhHouseAge(String bmdhHouseAge) {
		this.bmdhHouseAge = bmdhHouseAge;
	}

	public List<Release_Second_House_Enterprise_Bean> getImg() {
		return img;
	}

	/**
	 * Stores the caller's list reference, not a copy.
	 */
	public void setImg(List<Release_Second_House_Enterprise_Bean> img) {
		this.img = img;
	}

	public String getBmahId() {
		return bmahId;
	}

	public void setBmahId(String bmahId) {
		this.bmahId = bmahId;
	}

	public String getBmahPhoto() {
		return bmahPhoto;
	}

	public void setBmahPhoto(String bmahPhoto) {
		this.bmahPhoto = bmahPhoto;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	/**
	 * Returns 0 before setArea runs, the same as a real zero.
	 */
	public int getArea() {
		return area;
	}

	public void setArea(int area) {
		this.area = area;
	}

	public int getFloor() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public String getHousetype() {
		return housetype;
	}

	public void setHousetype(String housetype) {
		this.housetype = housetype;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getHousedes() {
		return housedes;
	}

	public void setHousedes(String housedes) {
		this.housedes = housedes;
	}

	public int getHouseAge() {
		return houseAge;
	}

	public void setHouseAge(int houseAge) {
		this.houseAge = houseAge;
	}

	public String getSpecial() {
		return special;
	}

	public void setSpecial(String special) {
		this.special = special;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getConnect() {
		return connect;
	}

	public void setConnect(String connect) {
		this.connect = connect;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Returns 0 until setRegid is called; no range check applies to the stored int.
	 */
	public int getRegid() {
		return regid;
	}

	public void setRegid(int regid) {
		this.regid = regid;
	}
	
	
	
}
