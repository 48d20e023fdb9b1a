/*
 * Holds one purchase-wanted listing as a mutable bean of private fields, each read and written
 * unchanged through its getter and setter. Plain fields like title, price and connect are
 * paralleled by mkh- and mdh-prefixed String fields, and nothing copies between them. Unlike the
 * other release beans, this class does not implement Serializable, so Java serialization of an
 * instance throws NotSerializableException.
 */
package com.solvalia.app.bean.release;

import java.util.List;

public class Release_Second_House_Buy_Personal_Bean {
	private int regi_id;	//用户编号
	private String type;	//求购类型
	private String title;	//求购标题
	private String htype;	//求购户型
	private String connect;	//联系人
	/**
	 * A double, whereas mkhPrice stores the price as a String; the two are set separately.
	 */
	private double price;	//求购价格
	private String phone;	//联系电话
	private String describe;//求购描述
	/**
	 * mdhId, mkhId and msgkId are three independent int fields. Each starts at 0, and setting one
	 * never changes another, even where their labels match.
	 */
	private int mdhId;//消息编号
	private int mkhId;//求购信息编号
	private int msgkId;	// 求购信息编号
	private String mkhPrice;//求购价格
	private String mkhConnect;//联系人
	private String mkhType;//求购类型
	private String mkhTitle;
	private String mkhHouseType;//求购户型
	private String mdhDescribe;
	private String mdhPhone;

	/**
	 * 消息集合
	 */
	private List<Release_Second_House_Buy_Personal_Bean> detialList;

	public List<Release_Second_House_Buy_Personal_Bean> getDetialList() {
		return detialList;
	}

	public void setDetialList(List<Release_Second_House_Buy_Personal_Bean> detialList) {
		this.detialList = detialList;
	}

	public int getMsgkId() {
		return msgkId;
	}

	public void setMsgkId(int msgkId) {
		this.msgkId = msgkId;
	}

	public int getMdhId() {
		return mdhId;
	}

	public void setMdhId(int mdhId) {
		this.mdhId = mdhId;
	}

	public int getMkhId() {
		return mkhId;
	}

	public void setMkhId(int mkhId) {
		this.mkhId = mkhId;
	}

	public String getMkhPrice() {
		return mkhPrice;
	}

	public void setMkhPrice(String mkhPrice) {
		this.mkhPrice = mkhPrice;
	}

	public String getMkhConnect() {
		return mkhConnect;
	}

	public void setMkhConnect(String mkhConnect) {
		this.mkhConnect = mkhConnect;
	}

	public String getMkhHouseType() {
		return mkhHouseType;
	}

	public void setMkhHouseType(String mkhHouseType) {
		this.mkhHouseType = mkhHouseType;
	}

	public String getMkhType() {
		return mkhType;
	}

	public void setMkhType(String mkhType) {
		this.mkhType = mkhType;
	}

	public String getMdhDescribe() {
		return mdhDescribe;
	}

	public void setMdhDescribe(String mdhDescribe) {
		this.mdhDescribe = mdhDescribe;
	}

	public String getMkhTitle() {
		return mkhTitle;
	}

	public void setMkhTitle(String mkhTitle) {
		this.mkhTitle = mkhTitle;
	}

	public String getMdhPhone() {
		return mdhPhone;
	}

	public void setMdhPhone(String mdhPhone) {
		this.mdhPhone = mdhPhone;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getConnect() {
		return connect;
	}

	public void setConnect(String connect) {
		this.connect = connect;
	}

	/**
	 * Returns 0.0 if setPrice was never called.
	 */
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getRegi_id() {
		return regi_id;
	}

	public void setRegi_id(int regi_id) {
		this.regi_id = regi_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getHtype() {
		return htype;
	}

	public void setHtype(String htype) {
		this.htype = htype;
	}

	/**
	 * Reads phone only; mdhPhone is a separate String that this getter ignores.
	 */
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
