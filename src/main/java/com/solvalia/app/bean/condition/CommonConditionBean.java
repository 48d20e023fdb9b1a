/*
 * Stores one node in a tree of nested values. A node carries text values (name, logo, first, key)
 * plus many child lists or single children of this same class, so a root can hold whole groups and
 * each member can hold its own sub-members. The class only stores and returns references: it
 * builds, sorts and checks nothing, and setting one field never touches another. Every reference
 * field starts null, so readers must test for null before iterating a list. It extends
 * BaseConditionBean, so instances also carry what that class declares.
 */
package com.solvalia.app.bean.condition;

import java.util.List;

public class CommonConditionBean extends BaseConditionBean {

    /**
     * name, logo and first have no access modifier, so any class in this package can read or write
     * them directly, bypassing the getters and setters.
     */
    String name;
    String logo;
    String first;
    /**
     * Each list field holds children of this same class. The setter keeps the caller's list object
     * itself, so later additions to that list appear here, and a list passed to several beans is
     * shared by all of them.
     */
    private List<CommonConditionBean> brand;
    private List<CommonConditionBean> serviceArea;
    private List<CommonConditionBean> serviceType;
    private List<CommonConditionBean> carBrand;
    private List<CommonConditionBean> carType;
    private List<CommonConditionBean> carAudi;
    private List<CommonConditionBean> carBody;
    private List<CommonConditionBean> carDrive;
    private List<CommonConditionBean> carSeat;
    private List<CommonConditionBean> carGearBox;
    private List<CommonConditionBean> carFuel;
    private List<CommonConditionBean> carColor;
    private List<CommonConditionBean> special;
    private List<CommonConditionBean> face;
    /**
     * hotBrandList and brandList are separate lists, and filling one leaves the other null, so
     * code that reads both must populate both.
     */
    private List<CommonConditionBean> hotBrandList;
    private List<CommonConditionBean> brandList;
    private List<CommonConditionBean> rentType;
    private List<CommonConditionBean> payWay;
    private List<CommonConditionBean> rentWay;
    /**
     * housetype (a list) and houseType (a single bean, declared further down) are different fields
     * that differ only in letter case, so getHousetype and getHouseType return different things.
     */
    private List<CommonConditionBean> housetype;
    private List<CommonConditionBean> firstList;
    private List<CommonConditionBean> houseSpecial;
    private List<CommonConditionBean> houseFace;
    /**
     * type is a single nested bean while typeDetail holds a list. The same single-plus-list
     * pairing repeats for price and priceDetail, houseType and houseTypeDetail, and more and
     * moreDetail, and the two halves of each pair are stored independently.
     */
    private CommonConditionBean type;
    private List<CommonConditionBean> typeDetail;
    /**
     * htypeDetail and houseTypeDetail are distinct fields, so a value set through one accessor is
     * not visible through the other.
     */
    private List<CommonConditionBean> htypeDetail;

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
     * getType returns a single CommonConditionBean rather than a list, so any nesting under it
     * happens through that bean's own fields.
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

    /**
     * key is package-private like name, logo and first, and its accessors add no logic, so direct
     * field access and getKey always agree.
     */
    String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }


    /**
     * district is declared here, among the accessors, but it behaves like every other list field:
     * it stays null until setDistrict is called.
     */
    private List<CommonConditionBean> district;

    public List<CommonConditionBean> getDistrict() {
        return district;
    }

    public void setDistrict(List<CommonConditionBean> district) {
        this.district = district;
    }

    /**
     * price holds one nested bean, which can itself carry lists such as priceDetail, so the tree
     * can branch at any level.
     */
    private CommonConditionBean price;

    public CommonConditionBean getPrice() {
        return price;
    }

    public void setPrice(CommonConditionBean price) {
        this.price = price;
    }

    private List<CommonConditionBean> priceDetail;

    public List<CommonConditionBean> getPriceDetail() {
        return priceDetail;
    }

    public void setPriceDetail(List<CommonConditionBean> priceDetail) {
        this.priceDetail = priceDetail;
    }

    /**
     * houseType is the single-bean counterpart of the list field housetype declared above, so keep
     * the two apart when adding accessors.
     */
    private CommonConditionBean houseType;

    public CommonConditionBean getHouseType() {
        return houseType;
    }

    public void setHouseType(CommonConditionBean houseType) {
        this.houseType = houseType;
    }

    private List<CommonConditionBean> houseTypeDetail;

    public List<CommonConditionBean> getHouseTypeDetail() {
        return houseTypeDetail;
    }

    public void setHouseTypeDetail(List<CommonConditionBean> houseTypeDetail) {
        this.houseTypeDetail = houseTypeDetail;
    }

    /**
     * more and moreDetail follow the same pattern of one nested bean plus a list, and setting
     * either one leaves the other unchanged.
     */
    private CommonConditionBean more;

    public CommonConditionBean getMore() {
        return more;
    }

    public void setMore(CommonConditionBean more) {
        this.more = more;
    }

    private List<CommonConditionBean> moreDetail;

    public List<CommonConditionBean> getMoreDetail() {
        return moreDetail;
    }

    public void setMoreDetail(List<CommonConditionBean> moreDetail) {
        this.moreDetail = moreDetail;
    }

    /**
     * detail is a general child list, separate from typeDetail, priceDetail, houseTypeDetail and
     * moreDetail.
     */
    private List<CommonConditionBean> detail;

    public List<CommonConditionBean> getDetail() {
        return detail;
    }

    public void setDetail(List<CommonConditionBean> detail) {
        this.detail = detail;
    }

    /**
     * houseTypeList, payWayList and rentWayList sit beside the earlier housetype, payWay and
     * rentWay lists. Each pair keeps two independent references, so setting one leaves the other
     * at its own value.
     */
    private List<CommonConditionBean> houseTypeList;

    public List<CommonConditionBean> getHouseTypeList() {
        return houseTypeList;
    }

    public void setHouseTypeList(List<CommonConditionBean> houseTypeList) {
        this.houseTypeList = houseTypeList;
    }

    private List<CommonConditionBean> payWayList;

    public List<CommonConditionBean> getPayWayList() {
        return payWayList;
    }

    public void setPayWayList(List<CommonConditionBean> payWayList) {
        this.payWayList = payWayList;
    }

    private List<CommonConditionBean> rentWayList;

    public List<CommonConditionBean> getRentWayList() {
        return rentWayList;
    }

    public void setRentWayList(List<CommonConditionBean> rentWayList) {
        this.rentWayList = rentWayList;
    }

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

    /**
     * housedes is another independent list, and like the rest it is neither copied on set nor
     * copied on get.
     */
    private List<CommonConditionBean> housedes;

    public List<CommonConditionBean> getHousedes() {
        return housedes;
    }

    public void setHousedes(List<CommonConditionBean> housedes) {
        this.housedes = housedes;
    }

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

    /**
     * getFirst returns the package-private field first, and its setter, setFirst, appears after
     * the color field further down.
     */
    public String getFirst() {
        return first;
    }



    /**
     * color is declared between getFirst and setFirst, but its position has no effect, since field
     * order does not change how the accessors work.
     */
    private List<CommonConditionBean> color;

    public List<CommonConditionBean> getColor() {
        return color;
    }

    public void setColor(List<CommonConditionBean> color) {
        this.color = color;
    }


    /**
     * setFirst stores any string, including null or empty, without checks. The class has no equals
     * or hashCode, so contains or indexOf on a list of these beans match only the same instance,
     * not an equal-valued one.
     */
    public void setFirst(String first) {
        this.first = first;
    }
}
