/*
 * Holds a house-rental listing for preview as seventeen plain String fields with matching getters
 * and setters. Every value, including area, floor and price, stays text, and nothing is parsed or
 * validated.
 */
package com.solvalia.app.bean.release;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the runtime derives one from the fields.
 * Any field change stops older serialized forms from being read.
 */
public class HouseRent_EnterprisePreviewBean implements Serializable {

    private String payWay;//付款方式
    private String communityName;//小区名字
    /**
     * area is text here, while HouseRent_EnterpriseBean keeps its area as an int or a double, so
     * "85.5" is held as typed and must be parsed when copied across.
     */
    private String area;
    private String rentWay;//出租方式
    private String orientation;//朝向
    private String roomType;//户型
    private String floorNum;//楼层
    private String houseType;//房子类型
    private String specialPlace;//特殊地段
    private String sexOrder;
    private String decoration;
    private String houseIntroduction;
    /**
     * Held as text, whereas HouseRent_EnterpriseBean.bmkrPrice is an int. Integer.parseInt on an
     * empty or null value throws NumberFormatException, so filling that field from this one needs
     * a check first.
     */
    private String rentPrice;//租金
    private String address;
    private String title;
    private String connect;
    private String phone;

    /**
     * The getters and setters store and return values exactly as given, so a null that is set
     * stays null.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(String rentPrice) {
        this.rentPrice = rentPrice;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRentWay() {
        return rentWay;
    }

    public void setRentWay(String rentWay) {
        this.rentWay = rentWay;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getSpecialPlace() {
        return specialPlace;
    }

    public void setSpecialPlace(String specialPlace) {
        this.specialPlace = specialPlace;
    }

    /**
     * sexOrder is text like the other fields, and this class checks it against no set of allowed
     * values.
     */
    public String getSexOrder() {
        return sexOrder;
    }

    public void setSexOrder(String sexOrder) {
        this.sexOrder = sexOrder;
    }

    public String getDecoration() {
        return decoration;
    }

    public void setDecoration(String decoration) {
        this.decoration = decoration;
    }

    public String getHouseIntroduction() {
        return houseIntroduction;
    }

    public void setHouseIntroduction(String houseIntroduction) {
        this.houseIntroduction = houseIntroduction;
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

    /**
     * phone is a free String, and this class enforces no format on it.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
