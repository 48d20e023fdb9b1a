/*
 * Carries six string filter values from a caller to whatever reads them, through one getter and
 * one setter per field; nothing is validated or defaulted, so any field never set stays null.
 */
package com.tordaVia.app.bean.condition;

public class CSConditionParameterBean {

	private String serviceAreaid;					// 服务区域id
	private String regiCity;						// 所属地区
	private String regiArea;						// 所属地区
	private String type;							// 车型
	private String supplyDemand;					// 出租求租
	private String houseingType;					// 房屋类型

	/**
	 * Getters and setters below pass the String through unchanged, so an empty string and null
	 * stay distinct exactly as the caller gave them.
	 */
	public String getServiceAreaid() {
		return serviceAreaid;
	}

	public void setServiceAreaid(String serviceAreaid) {
		this.serviceAreaid = serviceAreaid;
	}

	public String getRegiCity() {
		return regiCity;
	}

	public void setRegiCity(String regiCity) {
		this.regiCity = regiCity;
	}

	public String getRegiArea() {
		return regiArea;
	}

	public void setRegiArea(String regiArea) {
		this.regiArea = regiArea;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSupplyDemand() {
		return supplyDemand;
	}

	public void setSupplyDemand(String supplyDemand) {
		this.supplyDemand = supplyDemand;
	}

	public String getHouseingType() {
		return houseingType;
	}

	public void setHouseingType(String houseingType) {
		this.houseingType = houseingType;
	}

}
