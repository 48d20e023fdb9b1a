/*
 * Bundles fifteen String values for one sale preview as a serializable bean, each with a plain
 * getter and setter and no checks or conversion.
 */
package com.tordaVia.app.bean.release;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape and any field
 * change alters it; every field is a String, so the whole object serializes with no further
 * requirements.
 */
public class SecondCar_Sell_PersonalPreviewBean implements Serializable{
    /**
     * 品牌、价格、排量、车龄、公里数、联系人、联系电话、事故情况、颜色、
     * 上牌时间，交强险时间、商业险时间、车辆描述、
     */

    private String title;//主题
    private String carBrand;//品牌
    /**
     * Kept as text, so a value like "8.5" is neither parsed nor range-checked by this class.
     */
    private String price;//价格
    private String volume;//排量
    private String type;//变速箱类型
    private String carAge;//服务年限
    private String km;//公里数
    private String phone;//联系电话
    private String connect;//联系人
    private String accident;//事故情况
    private String color;//颜色
    private String carOnTime;//上牌时间
    /**
     * Separate from insuranceTime; each of the two dates has its own pair of accessors and neither
     * is derived from the other.
     */
    private String strongInsuranceTime;//交强险时间
    private String insuranceTime;//商业险时间
    private String detailInfo;//车辆描述

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns whatever string was last set, or null if setCarAge was never called.
     */
    public String getCarAge() {
        return carAge;
    }

    public void setCarAge(String carAge) {
        this.carAge = carAge;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getConnect() {
        return connect;
    }

    public void setConnect(String connect) {
        this.connect = connect;
    }

    public String getAccident() {
        return accident;
    }

    public void setAccident(String accident) {
        this.accident = accident;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCarOnTime() {
        return carOnTime;
    }

    public void setCarOnTime(String carOnTime) {
        this.carOnTime = carOnTime;
    }

    public String getStrongInsuranceTime() {
        return strongInsuranceTime;
    }

    public void setStrongInsuranceTime(String strongInsuranceTime) {
        this.strongInsuranceTime = strongInsuranceTime;
    }

    public String getInsuranceTime() {
        return insuranceTime;
    }

    public void setInsuranceTime(String insuranceTime) {
        this.insuranceTime = insuranceTime;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    /**
     * Last setter; like the rest it overwrites the field with the given reference, null included.
     */
    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }
}
