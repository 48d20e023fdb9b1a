/*
 * Describes one entry on a company's home page. It can describe a property through area and
 * houseType, or a vehicle through km and cardOnTime, and it also holds title, image, price,
 * address and contact data. Nothing in the class ties the property fields to the vehicle fields,
 * so an entry can leave either group null. Every value is a String and comes back exactly as set.
 */
package com.solvalia.app.bean;

import java.io.Serializable;

/**
 * 企业主页的发布信息与图片
 */
public class ShopsEnterpriseHomePageBean implements Serializable {

    private String title;// 标题
    private String photo;// 图片地址
    private String price;// 价格
    private String area;// 面积
    private String houseType;// 户型
    /**
     * Mileage is text, so any unit comes with the value, and a numeric sort needs parsing first.
     */
    private String km;// 已行驶里程
    /**
     * Registration time is kept as text with no format check.
     */
    private String cardOnTime;// 上牌时间
    private String address;// 地址
    private String companyName;// 商家名称
    private String phone;// 联系电话
    private String detailId;// 详情编号
    /**
     * detailId and intyId are both text ids, and nothing here validates either one.
     */
    private String intyId;// 行业编号

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public String getCardOnTime() {
        return cardOnTime;
    }

    public void setCardOnTime(String cardOnTime) {
        this.cardOnTime = cardOnTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getIntyId() {
        return intyId;
    }

    public void setIntyId(String intyId) {
        this.intyId = intyId;
    }
}
