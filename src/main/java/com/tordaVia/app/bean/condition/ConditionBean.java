/*
 * Top-level container of filter sections, each a RegionBean or a list of RegionBean, filled and
 * read through plain accessors with no logic; a section never set reads as null.
 */
package com.tordaVia.app.bean.condition;

import java.util.List;

public class ConditionBean {
	/**
	 * Only hotCBNameLogo, CBNameCBfirst and more are lists; the other sections are single
	 * RegionBean nodes that can carry their own child lists.
	 */
	private List<RegionBean> hotCBNameLogo;
	private List<RegionBean> CBNameCBfirst;
	private RegionBean serviceDistrict;
	private RegionBean houseType;
	private RegionBean district;
	private RegionBean price;
	private RegionBean supplyDemand;
	private List<RegionBean> more;
	private RegionBean carBrand;
	private RegionBean type;
	public List<RegionBean> getHotCBNameLogo() {
		return hotCBNameLogo;
	}
	public void setHotCBNameLogo(List<RegionBean> hotCBNameLogo) {
		this.hotCBNameLogo = hotCBNameLogo;
	}
	public List<RegionBean> getCBNameCBfirst() {
		return CBNameCBfirst;
	}
	/**
	 * The parameter name differs from the field only by case, so the field is assigned without
	 * this; renaming either one can make the assignment hit the parameter instead.
	 */
	public void setCBNameCBfirst(List<RegionBean> cBNameCBfirst) {
		CBNameCBfirst = cBNameCBfirst;
	}
	public RegionBean getServiceDistrict() {
		return serviceDistrict;
	}
	public void setServiceDistrict(RegionBean serviceDistrict) {
		this.serviceDistrict = serviceDistrict;
	}
	public RegionBean getHouseType() {
		return houseType;
	}
	public void setHouseType(RegionBean houseType) {
		this.houseType = houseType;
	}
	public RegionBean getDistrict() {
		return district;
	}
	public void setDistrict(RegionBean district) {
		this.district = district;
	}
	public RegionBean getPrice() {
		return price;
	}
	public void setPrice(RegionBean price) {
		this.price = price;
	}
	public RegionBean getSupplyDemand() {
		return supplyDemand;
	}
	public void setSupplyDemand(RegionBean supplyDemand) {
		this.supplyDemand = supplyDemand;
	}
	public List<RegionBean> getMore() {
		return more;
	}
	public void setMore(List<RegionBean> more) {
		this.more = more;
	}
	public RegionBean getCarBrand() {
		return carBrand;
	}
	public void setCarBrand(RegionBean carBrand) {
		this.carBrand = carBrand;
	}
	public RegionBean getType() {
		return type;
	}
	public void setType(RegionBean type) {
		this.type = type;
	}
}
