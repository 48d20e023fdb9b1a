/*
 * Collects the fields of an enterprise house-rent listing for preview. All fields are Strings, and
 * every accessor only gets or sets one field. Because values such as rentPrice, area and floorNum
 * are kept as text, no range or format check happens here, and an unset field reads as null. The
 * class implements Serializable and each field is a String, so an instance can be written with
 * Java serialization as it stands.
 */
package com.tordaVia.app.bean.release;

import java.io.Serializable;

public class HouseRent_EnterprisePreviewBean implements Serializable
{

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 租金
	 */
	private String rentPrice;

	/**
	 * 支付方式：押一付三，押二付三...，押三付四...
	 */
	private String payWay;

	/**
	 * 小区名字
	 */
	private String communityName;

	/**
	 * 面积
	 */
	private String area;

	/**
	 * 租的类型：整租，合租，床位，空租...
	 */
	private String rentWay;

	/**
	 * 房屋朝向：南北，北南...
	 */
	private String orientation;

	/**
	 * 户型：1房1厅1卫...
	 */
	private String roomType;

	/**
	 * 楼层：默认从低楼层开始限制，如1楼--33楼...
	 */
	private String floorNum;

	/**
	 * 房型：普通，精装，商品...
	 */
	private String houseType;

	/**
	 * 特别地方：地铁10号线，地铁2号线...
	 */
	private String specialPlace;

	/**
	 * 性别支持：仅限男生，仅限女生，限男女比例...
	 */
	private String sexOrder;

	/**
	 * 房屋装修：豪华装修，简单装修..
	 */
	private String decoration;

	/**
	 * 【 描述房屋 】房屋介绍
	 */
	private String houseIntroduction;

	/**
	 * 房屋地点
	 */
	private String address;

	/**
	 * 联系人
	 */
	private String connect;

	/**
	 * 联系电话
	 */
	private String phone;

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * Returns the stored text as is, so "1000" stays "1000". Callers needing a number must parse
	 * it and handle text that is not numeric.
	 */
	public String getRentPrice()
	{
		return rentPrice;
	}

	public void setRentPrice(String rentPrice)
	{
		this.rentPrice = rentPrice;
	}

	public String getPayWay()
	{
		return payWay;
	}

	public void setPayWay(String payWay)
	{
		this.payWay = payWay;
	}

	public String getCommunityName()
	{
		return communityName;
	}

	public void setCommunityName(String communityName)
	{
		this.communityName = communityName;
	}

	/**
	 * area comes back as text such as "20.2", with no rounding or unit applied here.
	 */
	public String getArea()
	{
		return area;
	}

	public void setArea(String area)
	{
		this.area = area;
	}

	public String getRentWay()
	{
		return rentWay;
	}

	public void setRentWay(String rentWay)
	{
		this.rentWay = rentWay;
	}

	public String getOrientation()
	{
		return orientation;
	}

	public void setOrientation(String orientation)
	{
		this.orientation = orientation;
	}

	public String getRoomType()
	{
		return roomType;
	}

	public void setRoomType(String roomType)
	{
		this.roomType = roomType;
	}

	/**
	 * floorNum is free text, and nothing here keeps it within any floor range.
	 */
	public String getFloorNum()
	{
		return floorNum;
	}

	public void setFloorNum(String floorNum)
	{
		this.floorNum = floorNum;
	}

	public String getHouseType()
	{
		return houseType;
	}

	public void setHouseType(String houseType)
	{
		this.houseType = houseType;
	}

	public String getSpecialPlace()
	{
		return specialPlace;
	}

	public void setSpecialPlace(String specialPlace)
	{
		this.specialPlace = specialPlace;
	}

	public String getSexOrder()
	{
		return sexOrder;
	}

	public void setSexOrder(String sexOrder)
	{
		this.sexOrder = sexOrder;
	}

	public String getDecoration()
	{
		return decoration;
	}

	public void setDecoration(String decoration)
	{
		this.decoration = decoration;
	}

	public String getHouseIntroduction()
	{
		return houseIntroduction;
	}

	public void setHouseIntroduction(String houseIntroduction)
	{
		this.houseIntroduction = houseIntroduction;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	/**
	 * connect and phone are plain text with no format check, so an empty or malformed phone number
	 * is stored exactly as given.
	 */
	public String getConnect()
	{
		return connect;
	}

	public void setConnect(String connect)
	{
		this.connect = connect;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}
}
