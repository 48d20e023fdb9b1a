/*
 * Holds one property listing as a mutable, serializable bean. Each private field has a getter that
 * returns it and a setter that stores the argument unchanged, with no checks, conversions or
 * derived values. Numeric fields start at 0, and String and List fields start at null until a
 * setter runs. Several facts appear twice: once as a number or plain-named field, and once as a
 * String in a bmdn- or bmkn-prefixed field. Nothing here copies one into the other, so a writer
 * must fill whichever field its reader uses. The img and detialList lists hold further instances
 * of this same class, so one object can carry nested ones.
 */
package com.solvalia.app.bean.release;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes it, and bytes written before such a change fail to deserialize
 * afterwards. Serializing also needs the runtime List objects in img and detialList to be
 * serializable themselves.
 */
public class Release_New_House_Enterprise_Bean implements Serializable {

	/**
	 * An unset regId reads as 0, so a reader cannot tell "never set" from an explicit 0.
	 */
	private int regId; // 用户编号
	/**
	 * Shares its label with the housetype field below, but the two are separate fields and setting
	 * one leaves the other unchanged.
	 */
	private String type; // 楼盘类型
	private String address; // 地址
	private String phone; // 联系电话
	private String others; // 其他方式

	private int bmknId; // 楼盘编号
	private String housetype; // 楼盘类型
	private String name; // 楼盘名称
	private String opentime; // 开盘时间
	private String otherstime; // 交付时间
	private String housedes; // 楼盘简介
	private String member; // 销售会员
	private String partnumber; // 组团编号
	/**
	 * Kept as a double here, while bmdnPlotRatio keeps a String; a caller that fills one and reads
	 * the other gets 0.0 or null.
	 */
	private double plotratio; // 容积率
	private double greenratio; // 绿化率
	/**
	 * An int, so only whole values fit; the String in bmdnPropRightTime is a separate field that
	 * nothing keeps in step.
	 */
	private int proprighttime; // 产权年限
	private String lisence; // 商品经营许可证编号
	private double propcost; // 物业费用
	private String propcomp; // 物业公司
	private String developer; // 开发商	
	private String saleaddress; // 售楼处地址

	/**
	 * Unlike the int ids around it, this id is a String, so it starts as null rather than 0 and
	 * needs equals, not ==, for comparison.
	 */
	private String bmanId; // 楼盘图片编号
	private int msgkId; // 户型编号
	
	/**
	 * Elements are full instances of this class, so each can carry its own img and detialList; the
	 * field is null until setImg runs, so iteration needs a null check.
	 */
	private List<Release_New_House_Enterprise_Bean> img; // 楼盘图片集合
	private String bmanPhoto; // 楼盘图片
	
	/**
	 * Same nesting as img: each child here is an ordinary bean of this type with its own fields,
	 * and the list stays null until setDetialList is called.
	 */
	private List<Release_New_House_Enterprise_Bean> detialList; // 户型集合
	private String lisenceInformation; // 经营许可证编码
	private String title; // 户型标题
	/**
	 * A double, beside the String bmknPrice further down; the two are filled independently.
	 */
	private double price; // 户型单价
	/**
	 * The bmdn- and bmkn-prefixed fields that follow are all Strings, including ones whose
	 * plain-named twins above are numbers, so they carry their values as text exactly as set.
	 */
	private String bmdnName; // 楼盘名称
	private String bmdnDeveloper;//开发商
	private String bmdnBuildType;//建筑类型
	private String bmdnLisence;//商品经营许可证
	private String bmdnPropRightTime;//产权年限
	private String bmdnSaleAddress;//售楼处地址
	private String bmdnAddress;//楼盘地址
	private String bmdnGreenRatio;//绿化率
	private String bmdnHousedes;//楼盘简介
	private String bmdnLisenceInformation;//经营许可证编号
	private String bmdnOpenTime;//开盘时间
	private String bmdnOthers;//其它信息
	private String bmdnMember;//销售会员
	private String bmdnOthersTime;//交付时间
	private String bmdnPartNumber;//组团编号
	private String bmdnPlotRatio;//容积率
	private String bmdnPropCost;//物业费用
	private String bmdnPropComp;//物业公司
	private String bmknHouseType;//户型名称
	private String bmknPhone;//户型联系电话
	private String bmknPrice;//户型单价
	private String bmknTitle;//户型标题名称
	public int getBmknId() {
		return bmknId;
	}
	public void setBmknId(int bmknId) {
		this.bmknId = bmknId;
	}
	public String getBmdnName() {
		return bmdnName;
	}
	public void setBmdnName(String bmdnName) {
		this.bmdnName = bmdnName;
	}
	public String getBmdnDeveloper() {
		return bmdnDeveloper;
	}
	public void setBmdnDeveloper(String bmdnDeveloper) {
		this.bmdnDeveloper = bmdnDeveloper;
	}
	public String getBmdnBuildType() {
		return bmdnBuildType;
	}
	public void setBmdnBuildType(String bmdnBuildType) {
		this.bmdnBuildType = bmdnBuildType;
	}
	public String getBmdnLisence() {
		return bmdnLisence;
	}
	public void setBmdnLisence(String bmdnLisence) {
		this.bmdnLisence = bmdnLisence;
	}
	public String getBmdnPropRightTime() {
		return bmdnPropRightTime;
	}
	public void setBmdnPropRightTime(String bmdnPropRightTime) {
		this.bmdnPropRightTime = bmdnPropRightTime;
	}
	public String getBmdnSaleAddress() {
		return bmdnSaleAddress;
	}
	public void setBmdnSaleAddress(String bmdnSaleAddress) {
		this.bmdnSaleAddress = bmdnSaleAddress;
	}
	public String getBmdnAddress() {
		return bmdnAddress;
	}
	public void setBmdnAddress(String bmdnAddress) {
		this.bmdnAddress = bmdnAddress;
	}
	public String getBmdnGreenRatio() {
		return bmdnGreenRatio;
	}
	public void setBmdnGreenRatio(String bmdnGreenRatio) {
		this.bmdnGreenRatio = bmdnGreenRatio;
	}
	public String getBmdnHousedes() {
		return bmdnHousedes;
	}
	public void setBmdnHousedes(String bmdnHousedes) {
		this.bmdnHousedes = bmdnHousedes;
	}
	public String getBmdnLisenceInformation() {
		return bmdnLisenceInformation;
	}
	public void setBmdnLisenceInformation(String bmdnLisenceInformation) {
		this.bmdnLisenceInformation = bmdnLisenceInformation;
	}
	public String getBmdnOpenTime() {
		return bmdnOpenTime;
	}
	public void setBmdnOpenTime(String bmdnOpenTime) {
		this.bmdnOpenTime = bmdnOpenTime;
	}
	public String getBmdnOthers() {
		return bmdnOthers;
	}
	public void setBmdnOthers(String bmdnOthers) {
		this.bmdnOthers = bmdnOthers;
	}
	public String getBmdnMember() {
		return bmdnMember;
	}
	public void setBmdnMember(String bmdnMember) {
		this.bmdnMember = bmdnMember;
	}
	public String getBmdnOthersTime() {
		return bmdnOthersTime;
	}
	public void setBmdnOthersTime(String bmdnOthersTime) {
		this.bmdnOthersTime = bmdnOthersTime;
	}
	public String getBmdnPartNumber() {
		return bmdnPartNumber;
	}
	public void setBmdnPartNumber(String bmdnPartNumber) {
		this.bmdnPartNumber = bmdnPartNumber;
	}
	public String getBmdnPlotRatio() {
		return bmdnPlotRatio;
	}
	public void setBmdnPlotRatio(String bmdnPlotRatio) {
		this.bmdnPlotRatio = bmdnPlotRatio;
	}
	public String getBmdnPropCost() {
		return bmdnPropCost;
	}
	public void setBmdnPropCost(String bmdnPropCost) {
		this.bmdnPropCost = bmdnPropCost;
	}
	public String getBmdnPropComp() {
		return bmdnPropComp;
	}
	public void setBmdnPropComp(String bmdnPropComp) {
		this.bmdnPropComp = bmdnPropComp;
	}
	public String getBmknHouseType() {
		return bmknHouseType;
	}
	public void setBmknHouseType(String bmknHouseType) {
		this.bmknHouseType = bmknHouseType;
	}
	public String getBmknPhone() {
		return bmknPhone;
	}
	public void setBmknPhone(String bmknPhone) {
		this.bmknPhone = bmknPhone;
	}
	public String getBmknPrice() {
		return bmknPrice;
	}
	public void setBmknPrice(String bmknPrice) {
		this.bmknPrice = bmknPrice;
	}
	public String getBmknTitle() {
		return bmknTitle;
	}
	public void setBmknTitle(String bmknTitle) {
		this.bmknTitle = bmknTitle;
	}
	public int getMsgkId() {
		return msgkId;
	}
	public void setMsgkId(int msgkId) {
		this.msgkId = msgkId;
	}
	/**
	 * Returns the stored list itself, so adding to or removing from the result changes this bean.
	 */
	public List<Release_New_House_Enterprise_Bean> getDetialList() {
		return detialList;
	}
	/**
	 * Keeps the caller's list object rather than a copy, so later changes the caller makes to that
	 * list show up through getDetialList.
	 */
	public void setDetialList(List<Release_New_House_Enterprise_Bean> detialList) {
		this.detialList = detialList;
	}
	public String getBmanId() {
		return bmanId;
	}
	public void setBmanId(String bmanId) {
		this.bmanId = bmanId;
	}
	public String getBmanPhoto() {
		return bmanPhoto;
	}
	public void setBmanPhoto(String bmanPhoto) {
		this.bmanPhoto = bmanPhoto;
	}
	public List<Release_New_House_Enterprise_Bean> getImg() {
		return img;
	}
	/**
	 * As with setDetialList, the passed list is stored by reference and may be null.
	 */
	public void setImg(List<Release_New_House_Enterprise_Bean> img) {
		this.img = img;
	}
	public String getLisenceInformation() {
		return lisenceInformation;
	}
	public void setLisenceInformation(String lisenceInformation) {
		this.lisenceInformation = lisenceInformation;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * Returns 0.0 when setPrice was never called, which looks the same as a real zero price.
	 */
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getHousetype() {
		return housetype;
	}
	public void setHousetype(String housetype) {
		this.housetype = housetype;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOpentime() {
		return opentime;
	}
	public void setOpentime(String opentime) {
		this.opentime = opentime;
	}
	public String getOtherstime() {
		return otherstime;
	}
	public void setOtherstime(String otherstime) {
		this.otherstime = otherstime;
	}
	public String getHousedes() {
		return housedes;
	}
	public void setHousedes(String housedes) {
		this.housedes = housedes;
	}
	public String getMember() {
		return member;
	}
	public void setMember(String member) {
		this.member = member;
	}
	public String getPartnumber() {
		return partnumber;
	}
	public void setPartnumber(String partnumber) {
		this.partnumber = partnumber;
	}
	/**
	 * Returns the double field only; a value placed in bmdnPlotRatio is not reflected here.
	 */
	public double getPlotratio() {
		return plotratio;
	}
	public void setPlotratio(double plotratio) {
		this.plotratio = plotratio;
	}
	public double getGreenratio() {
		return greenratio;
	}
	public void setGreenratio(double greenratio) {
		this.greenratio = greenratio;
	}
	public int getProprighttime() {
		return proprighttime;
	}
	public void setProprighttime(int proprighttime) {
		this.proprighttime = proprighttime;
	}
	public String getLisence() {
		return lisence;
	}
	public void setLisence(String lisence) {
		this.lisence = lisence;
	}
	/**
	 * Reads the double propcost, independent of the String bmdnPropCost.
	 */
	public double getPropcost() {
		return propcost;
	}
	public void setPropcost(double propcost) {
		this.propcost = propcost;
	}
	public String getPropcomp() {
		return propcomp;
	}
	public void setPropcomp(String propcomp) {
		this.propcomp = propcomp;
	}
	public String getDeveloper() {
		return developer;
	}
	public void setDeveloper(String developer) {
		this.developer = developer;
	}
	public String getSaleaddress() {
		return saleaddress;
	}
	public void setSaleaddress(String saleaddress) {
		this.saleaddress = saleaddress;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getOthers() {
		return others;
	}
	public void setOthers(String others) {
		this.others = others;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public int getRegId() {
		return regId;
	}
	/**
	 * Any int is accepted, including zero and negatives, since nothing here checks the range.
	 */
	public void setRegId(int regId) {
		this.regId = regId;
	}
}
