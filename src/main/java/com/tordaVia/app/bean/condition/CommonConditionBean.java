/*
 * Recursive filter model for house and car listings: every category field holds
 * CommonConditionBean objects, so one class serves as the whole option tree, a category and a
 * single option. A node carries its label data in the package-private strings key, name, logo and
 * first, and its children in lists. Accessors only store and return references; nothing is copied,
 * merged or checked, so a caller that changes a returned list changes this bean, and any field
 * never set reads as null. Field order in the source has no effect, since several fields are
 * declared after their accessors.
 */
package com.tordaVia.app.bean.condition;

import java.util.List;

public class CommonConditionBean extends BaseConditionBean {

	/**
	 * Lists from here hold option nodes for rental filters; each element is itself a
	 * CommonConditionBean and may carry its own nested lists.
	 */
	private List<CommonConditionBean> rentType; // 短租，长租
	private List<CommonConditionBean> housetype; // 房屋类型

	private List<CommonConditionBean> rentWay; // 租期
	private List<CommonConditionBean> payWay; // 付款方式

	/**
	 * htypeDetail is distinct from houseTypeDetail further down; the class keeps both and never
	 * copies one into the other.
	 */
	private List<CommonConditionBean> htypeDetail;
	/**
	 * firstList, hotBrandList and brandList are separate lists of nodes; their elements can use
	 * the name, logo and first strings declared near the end of the class.
	 */
	private List<CommonConditionBean> firstList;
	private List<CommonConditionBean> hotBrandList;
	private List<CommonConditionBean> brandList;

	/**
	 * The car lists from here to carBrand are independent of the brand and typeDetail fields
	 * below; filling one does not fill the other.
	 */
	private List<CommonConditionBean> face; // 图镜
	private List<CommonConditionBean> special; // 特色标签
	private List<CommonConditionBean> carColor; // 车颜色
	private List<CommonConditionBean> carFuel; // 燃料类型
	private List<CommonConditionBean> carGearBox; // 变速箱
	private List<CommonConditionBean> carSeat; // 座位数
	private List<CommonConditionBean> carDrive; // 驱动方式
	private List<CommonConditionBean> carBody; // 车身结构
	private List<CommonConditionBean> carAudi; // 排放标准
	private List<CommonConditionBean> carType; // 车类型
	private List<CommonConditionBean> carBrand; // 车辆品牌

	/**
	 * Service filters are kept apart from district, so one node can hold a district list and a
	 * serviceArea list at the same time.
	 */
	private List<CommonConditionBean> serviceArea; // 服务区域
	private List<CommonConditionBean> serviceType; // 服务类型

	private List<CommonConditionBean> brand; // 品牌
	/**
	 * type holds one node rather than a list; the options next to it are kept in typeDetail, a
	 * separate field, and nothing here ties the two together.
	 */
	private CommonConditionBean type; // 车型
	private List<CommonConditionBean> typeDetail; // 排量

	/**
	 * House-only lists; houseFace is separate from the face list above, so each must be set on its
	 * own.
	 */
	private List<CommonConditionBean> houseSpecial; //房屋特色
	private List<CommonConditionBean> housedes; //房屋描述
	private List<CommonConditionBean> houseFace; //房屋图镜

	/**
	 * key has package access, so classes in this package can read or write it directly as well as
	 * through getKey and setKey.
	 */
	String key;
	private List<CommonConditionBean> district; // 地区
	/**
	 * price, houseType and more each hold one node and are each followed by a matching Detail
	 * list; the pairing is only by position, so code that fills price must fill priceDetail
	 * itself.
	 */
	private CommonConditionBean price; // 价格
	private List<CommonConditionBean> priceDetail;
	/**
	 * houseType holds one node while housetype above holds a list; the names differ only in letter
	 * case, so getHouseType and getHousetype return different fields.
	 */
	private CommonConditionBean houseType;
	private List<CommonConditionBean> houseTypeDetail;
	private CommonConditionBean more; // 更多筛选
	private List<CommonConditionBean> moreDetail;
	/**
	 * detail is a generic child list that any node in the tree may use, alongside the named
	 * category lists.
	 */
	private List<CommonConditionBean> detail;
	/**
	 * houseTypeList is a third, independent house-type list with its own accessors.
	 */
	private List<CommonConditionBean> houseTypeList; //户型


	public List<CommonConditionBean> getRentType() {
		return rentType;
	}

	public void setRentType(List<CommonConditionBean> rentType) {
		this.rentType = rentType;
	}

	public List<CommonConditionBean> getHousetype() {
		return housetype;
	}

	public void setHousetype(List<CommonConditionBean> housetype) {
		this.housetype = housetype;
	}

	public List<CommonConditionBean> getRentWay() {
		return rentWay;
	}

	public void setRentWay(List<CommonConditionBean> rentWay) {
		this.rentWay = rentWay;
	}

	public List<CommonConditionBean> getPayWay() {
		return payWay;
	}

	public void setPayWay(List<CommonConditionBean> payWay) {
		this.payWay = payWay;
	}

	public List<CommonConditionBean> getHtypeDetail() {
		return htypeDetail;
	}

	public void setHtypeDetail(List<CommonConditionBean> htypeDetail) {
		this.htypeDetail = htypeDetail;
	}

	public List<CommonConditionBean> getFirstList() {
		return firstList;
	}

	public void setFirstList(List<CommonConditionBean> firstList) {
		this.firstList = firstList;
	}

	/**
	 * The hot-brand getter and setter are split by the brandList pair; each pair touches only its
	 * own field.
	 */
	public List<CommonConditionBean> getHotBrandList() {
		return hotBrandList;
	}

	public List<CommonConditionBean> getBrandList() {
		return brandList;
	}

	public void setBrandList(List<CommonConditionBean> brandList) {
		this.brandList = brandList;
	}

	public void setHotBrandList(List<CommonConditionBean> hotBrandList) {
		this.hotBrandList = hotBrandList;
	}

	public List<CommonConditionBean> getFace() {
		return face;
	}

	public void setFace(List<CommonConditionBean> face) {
		this.face = face;
	}

	public List<CommonConditionBean> getSpecial() {
		return special;
	}

	public void setSpecial(List<CommonConditionBean> special) {
		this.special = special;
	}

	public List<CommonConditionBean> getCarColor() {
		return carColor;
	}

	public void setCarColor(List<CommonConditionBean> carColor) {
		this.carColor = carColor;
	}

	public List<CommonConditionBean> getCarFuel() {
		return carFuel;
	}

	public void setCarFuel(List<CommonConditionBean> carFuel) {
		this.carFuel = carFuel;
	}

	public List<CommonConditionBean> getCarGearBox() {
		return carGearBox;
	}

	public void setCarGearBox(List<CommonConditionBean> carGearBox) {
		this.carGearBox = carGearBox;
	}

	public List<CommonConditionBean> getCarSeat() {
		return carSeat;
	}

	public void setCarSeat(List<CommonConditionBean> carSeat) {
		this.carSeat = carSeat;
	}

	public List<CommonConditionBean> getCarDrive() {
		return carDrive;
	}

	public void setCarDrive(List<CommonConditionBean> carDrive) {
		this.carDrive = carDrive;
	}

	public List<CommonConditionBean> getCarBody() {
		return carBody;
	}

	public void setCarBody(List<CommonConditionBean> carBody) {
		this.carBody = carBody;
	}

	public List<CommonConditionBean> getCarAudi() {
		return carAudi;
	}

	public void setCarAudi(List<CommonConditionBean> carAudi) {
		this.carAudi = carAudi;
	}

	public List<CommonConditionBean> getCarType() {
		return carType;
	}

	public void setCarType(List<CommonConditionBean> carType) {
		this.carType = carType;
	}

	public List<CommonConditionBean> getCarBrand() {
		return carBrand;
	}

	public void setCarBrand(List<CommonConditionBean> carBrand) {
		this.carBrand = carBrand;
	}

	public List<CommonConditionBean> getServiceArea() {
		return serviceArea;
	}

	public void setServiceArea(List<CommonConditionBean> serviceArea) {
		this.serviceArea = serviceArea;
	}

	public List<CommonConditionBean> getServiceType() {
		return serviceType;
	}

	public void setServiceType(List<CommonConditionBean> serviceType) {
		this.serviceType = serviceType;
	}

	public List<CommonConditionBean> getBrand() {
		return brand;
	}

	public void setBrand(List<CommonConditionBean> brand) {
		this.brand = brand;
	}

	/**
	 * Returns the single type node, not a list, and null if setType was never called.
	 */
	public CommonConditionBean getType() {
		return type;
	}

	public void setType(CommonConditionBean type) {
		this.type = type;
	}

	public List<CommonConditionBean> getTypeDetail() {
		return typeDetail;
	}

	public void setTypeDetail(List<CommonConditionBean> typeDetail) {
		this.typeDetail = typeDetail;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public List<CommonConditionBean> getDistrict() {
		return district;
	}

	public void setDistrict(List<CommonConditionBean> district) {
		this.district = district;
	}

	public CommonConditionBean getPrice() {
		return price;
	}

	public void setPrice(CommonConditionBean price) {
		this.price = price;
	}

	public List<CommonConditionBean> getPriceDetail() {
		return priceDetail;
	}

	public void setPriceDetail(List<CommonConditionBean> priceDetail) {
		this.priceDetail = priceDetail;
	}

	public CommonConditionBean getHouseType() {
		return houseType;
	}

	public void setHouseType(CommonConditionBean houseType) {
		this.houseType = houseType;
	}

	public List<CommonConditionBean> getHouseTypeDetail() {
		return houseTypeDetail;
	}

	public void setHouseTypeDetail(List<CommonConditionBean> houseTypeDetail) {
		this.houseTypeDetail = houseTypeDetail;
	}

	public CommonConditionBean getMore() {
		return more;
	}

	public void setMore(CommonConditionBean more) {
		this.more = more;
	}

	public List<CommonConditionBean> getMoreDetail() {
		return moreDetail;
	}

	public void setMoreDetail(List<CommonConditionBean> moreDetail) {
		this.moreDetail = moreDetail;
	}

	public List<CommonConditionBean> getDetail() {
		return detail;
	}

	public void setDetail(List<CommonConditionBean> detail) {
		this.detail = detail;
	}

	public List<CommonConditionBean> getHouseTypeList() {
		return houseTypeList;
	}

	public void setHouseTypeList(List<CommonConditionBean> houseTypeList) {
		this.houseTypeList = houseTypeList;
	}

	/**
	 * payWayList and rentWayList are declared below these accessors, which Java allows; they are
	 * separate from payWay and rentWay above.
	 */
	public List<CommonConditionBean> getPayWayList() {
		return payWayList;
	}

	public void setPayWayList(List<CommonConditionBean> payWayList) {
		this.payWayList = payWayList;
	}

	public List<CommonConditionBean> getRentWayList() {
		return rentWayList;
	}

	public void setRentWayList(List<CommonConditionBean> rentWayList) {
		this.rentWayList = rentWayList;
	}

	/**
	 * Declared here rather than with the other lists; position in the class does not change how
	 * they behave.
	 */
	private List<CommonConditionBean> payWayList; //支付方式
	private List<CommonConditionBean> rentWayList; //租房方式

	public List<CommonConditionBean> getHouseFace() {
		return houseFace;
	}

	public void setHouseFace(List<CommonConditionBean> houseFace) {
		this.houseFace = houseFace;
	}

	public List<CommonConditionBean> getHouseSpecial() {
		return houseSpecial;
	}

	public void setHouseSpecial(List<CommonConditionBean> houseSpecial) {
		this.houseSpecial = houseSpecial;
	}

	public List<CommonConditionBean> getHousedes() {
		return housedes;
	}

	public void setHousedes(List<CommonConditionBean> housedes) {
		this.housedes = housedes;
	}

	/**
	 * name, logo and first have package access like key, so same-package code can bypass the
	 * accessors.
	 */
	String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	String logo;

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	String first;

	/**
	 * color is separate from carColor above; each keeps its own list.
	 */
	private List<CommonConditionBean> color;

	public List<CommonConditionBean> getColor() {
		return color;
	}

	public void setColor(List<CommonConditionBean> color) {
		this.color = color;
	}
}
