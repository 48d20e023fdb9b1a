/*
 * Holds the form data of one personal house-rental listing as plain mutable state, with only get
 * and set pairs and no validation, conversion or defaults. Most listing attributes exist twice,
 * once in an underscore-named field and once in a camel-case field. Each accessor pair reads and
 * writes only its own field, so a value set through one name is not visible through the other. Two
 * list fields hold further instances of this same class, so one object can carry nested entries,
 * and because the class is Serializable those lists are written along with its other non-transient
 * fields.
 */
package com.tordaVia.app.bean.release;

import java.io.Serializable;
import java.util.List;

public class Release_Lease_House_Personal_Bean implements Serializable{

	/**
	 * Account fields carried with the listing; uid is an int and so reads 0 when never set, while
	 * the String fields read null.
	 */
	private int uid;
	private String password;
	private String user_phone;

	/**
	 * Underscore-named listing fields. mdr_floor is an int, but its camel-case counterpart
	 * mdrFloor is a String, so moving a value between the two sets takes explicit parsing or
	 * formatting by the caller.
	 */
	private int mdr_floor;
	private String mdr_payway;
	private String mdr_describe;
	private String mdr_connect;
	private String mdr_phone;
	private String mdr_address_d;
	private String mdr_housedes;
	private String mdr_houseingtype;
	private String mdr_housetype;
	private String mdr_price;
	private String mdr_title;
	private String mdr_cellname;
	private String mdr_area;
	private String mdr_houseface;
	private String mdr_sex;
	private String mdr_rentway;

	/**
	 * Camel-case listing fields with package-private access, so classes in this package can read
	 * or write them directly without the accessors; all start as null.
	 */
	String mdrTitle;
	String mdrSex;
	String mdrRentWay;
	String mdrHousedes;
	String mdrHouseingType;
	String mdrHouseType;
	String mdrFloor;
	String mdrCellName;
	String mdrArea;
	String mdrHouseFace; //房屋朝向
	String mdrPayWay;
	String mdrPrice;
	String mdrConnect;
	String mdrPhone;
	String mdrAddress;
	String mdrDescribe;

	/**
	 * bmancPhoto and marId are private with accessors, while msgkId is package-private like the
	 * camel-case group.
	 */
	private String bmancPhoto;
	private String marId;
	String msgkId;
	/**
	 * Lists of this same bean type, so an element can itself hold further img and detialList
	 * lists; both stay null until set, so callers must check before iterating.
	 */
	List<Release_Lease_House_Personal_Bean> img;
	List<Release_Lease_House_Personal_Bean> detialList;

	public String getMdrTitle() {
		return mdrTitle;
	}

	public void setMdrTitle(String mdrTitle) {
		this.mdrTitle = mdrTitle;
	}

	/**
	 * Returns the stored list reference itself, so changes the caller makes to the returned list
	 * are seen by this bean.
	 */
	public List<Release_Lease_House_Personal_Bean> getDetialList() {
		return detialList;
	}

	/**
	 * Keeps the passed list without copying, so later changes to that list by the caller show up
	 * here; null is accepted.
	 */
	public void setDetialList(List<Release_Lease_House_Personal_Bean> detialList) {
		this.detialList = detialList;
	}

	public String getMsgkId() {
		return msgkId;
	}

	public void setMsgkId(String msgkId) {
		this.msgkId = msgkId;
	}

	public String getMdrHouseType() {
		return mdrHouseType;
	}

	public void setMdrHouseType(String mdrHouseType) {
		this.mdrHouseType = mdrHouseType;
	}

	public String getMdrPhone() {
		return mdrPhone;
	}

	public void setMdrPhone(String mdrPhone) {
		this.mdrPhone = mdrPhone;
	}

	public String getMdrAddress() {
		return mdrAddress;
	}

	public void setMdrAddress(String mdrAddress) {
		this.mdrAddress = mdrAddress;
	}

	public String getMdrPayWay() {
		return mdrPayWay;
	}

	public void setMdrPayWay(String mdrPayWay) {
		this.mdrPayWay = mdrPayWay;
	}

	public String getMdrHousedes() {
		return mdrHousedes;
	}

	public void setMdrHousedes(String mdrHousedes) {
		this.mdrHousedes = mdrHousedes;
	}

	public String getMdrDescribe() {
		return mdrDescribe;
	}

	public void setMdrDescribe(String mdrDescribe) {
		this.mdrDescribe = mdrDescribe;
	}

	public String getMdrHouseingType() {
		return mdrHouseingType;
	}

	public void setMdrHouseingType(String mdrHouseingType) {
		this.mdrHouseingType = mdrHouseingType;
	}

	public String getMdrHouseFace() {
		return mdrHouseFace;
	}

	public void setMdrHouseFace(String mdrHouseFace) {
		this.mdrHouseFace = mdrHouseFace;
	}

	/**
	 * Returns the String floor value, which is independent of getMdr_floor; that method returns
	 * the int field and yields 0 if it was never set.
	 */
	public String getMdrFloor() {
		return mdrFloor;
	}

	public void setMdrFloor(String mdrFloor) {
		this.mdrFloor = mdrFloor;
	}

	public String getMdrCellName() {
		return mdrCellName;
	}

	public void setMdrCellName(String mdrCellName) {
		this.mdrCellName = mdrCellName;
	}

	public String getMdrRentWay() {
		return mdrRentWay;
	}

	public void setMdrRentWay(String mdrRentWay) {
		this.mdrRentWay = mdrRentWay;
	}

	public String getMdrArea() {
		return mdrArea;
	}

	public void setMdrArea(String mdrArea) {
		this.mdrArea = mdrArea;
	}

	public String getMdrPrice() {
		return mdrPrice;
	}

	public void setMdrPrice(String mdrPrice) {
		this.mdrPrice = mdrPrice;
	}

	public String getMdrConnect() {
		return mdrConnect;
	}

	public void setMdrConnect(String mdrConnect) {
		this.mdrConnect = mdrConnect;
	}

	public String getMdrSex() {
		return mdrSex;
	}

	public void setMdrSex(String mdrSex) {
		this.mdrSex = mdrSex;
	}

	public String getMarId() {
		return marId;
	}

	public void setMarId(String marId) {
		this.marId = marId;
	}

	public String getBmancPhoto() {
		return bmancPhoto;
	}

	public void setBmancPhoto(String bmancPhoto) {
		this.bmancPhoto = bmancPhoto;
	}

	public List<Release_Lease_House_Personal_Bean> getImg() {
		return img;
	}

	public void setImg(List<Release_Lease_House_Personal_Bean> img) {
		this.img = img;
	}

	/**
	 * Reads the int floor field only; a value given to setMdrFloor does not affect it.
	 */
	public int getMdr_floor() {
		return mdr_floor;
	}

	public void setMdr_floor(int mdr_floor) {
		this.mdr_floor = mdr_floor;
	}

	/**
	 * Returns 0 until setUid is called, since the field is a primitive int.
	 */
	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Stores the password string as given, with no transformation, and it is serialized with the
	 * rest of the bean.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public String getUser_phone() {
		return user_phone;
	}

	public void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
	}

	public String getMdr_describe() {
		return mdr_describe;
	}

	public void setMdr_describe(String mdr_describe) {
		this.mdr_describe = mdr_describe;
	}

	public String getMdr_connect() {
		return mdr_connect;
	}

	public void setMdr_connect(String mdr_connect) {
		this.mdr_connect = mdr_connect;
	}

	public String getMdr_phone() {
		return mdr_phone;
	}

	public void setMdr_phone(String mdr_phone) {
		this.mdr_phone = mdr_phone;
	}

	/**
	 * Reads the underscore address field mdr_address_d, which is separate from the mdrAddress
	 * field behind getMdrAddress.
	 */
	public String getMdr_address_d() {
		return mdr_address_d;
	}

	public void setMdr_address_d(String mdr_address_d) {
		this.mdr_address_d = mdr_address_d;
	}

	public String getMdr_housedes() {
		return mdr_housedes;
	}

	public void setMdr_housedes(String mdr_housedes) {
		this.mdr_housedes = mdr_housedes;
	}

	public String getMdr_houseingtype() {
		return mdr_houseingtype;
	}

	public void setMdr_houseingtype(String mdr_houseingtype) {
		this.mdr_houseingtype = mdr_houseingtype;
	}

	public String getMdr_housetype() {
		return mdr_housetype;
	}

	public void setMdr_housetype(String mdr_housetype) {
		this.mdr_housetype = mdr_housetype;
	}

	public String getMdr_payway() {
		return mdr_payway;
	}

	public void setMdr_payway(String mdr_payway) {
		this.mdr_payway = mdr_payway;
	}

	public String getMdr_price() {
		return mdr_price;
	}

	public void setMdr_price(String mdr_price) {
		this.mdr_price = mdr_price;
	}

	public String getMdr_title() {
		return mdr_title;
	}

	public void setMdr_title(String mdr_title) {
		this.mdr_title = mdr_title;
	}

	public String getMdr_cellname() {
		return mdr_cellname;
	}

	public void setMdr_cellname(String mdr_cellname) {
		this.mdr_cellname = mdr_cellname;
	}

	public String getMdr_area() {
		return mdr_area;
	}

	public void setMdr_area(String mdr_area) {
		this.mdr_area = mdr_area;
	}

	public String getMdr_houseface() {
		return mdr_houseface;
	}

	public void setMdr_houseface(String mdr_houseface) {
		this.mdr_houseface = mdr_houseface;
	}

	public String getMdr_sex() {
		return mdr_sex;
	}

	public void setMdr_sex(String mdr_sex) {
		this.mdr_sex = mdr_sex;
	}

	public String getMdr_rentway() {
		return mdr_rentway;
	}

	public void setMdr_rentway(String mdr_rentway) {
		this.mdr_rentway = mdr_rentway;
	}


}
