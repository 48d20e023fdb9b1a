/*
 * Holds an enterprise's used-car listing as it is previewed before publishing: title, brand,
 * price, displacement, model, age, mileage, phone, accident flag, colour, registration date, the
 * two insurance expiry dates and a description. Every field is a String with a plain getter and
 * setter. No value is parsed, formatted or checked here, and unset fields read as null.
 */
package com.solvalia.app.bean.release;

import java.io.Serializable;

/**
 * 企业二手车发布的预览
 */
public class SecondCarRelease_EnterprisePreviewBean implements Serializable {

    private String title;// 标题
    private String carBrand;// 车辆品牌
    /**
     * Price, displacement, car age and mileage are stored as text, so any units or decimal
     * formatting stay exactly as the caller set them.
     */
    private String price;// 价格
    private String volume;// 排量
    private String type;// 车型
    private String carAge;// 车龄
    private String km;// 已行驶
    private String phone;// 手机号
    /**
     * Whether the car has had an accident is a String rather than a boolean, so its display text
     * is whatever the caller supplied.
     */
    private String accidentCar;// 是否事故车
    private String color;// 颜色
    /**
     * The registration date and both insurance expiry dates are strings with no date type. Their
     * format is set by whoever fills the bean, and nothing here compares them.
     */
    private String carOnTime;// 上牌时间
    private String strongInsurance;// 交强险到期
    private String commonInsurance;// 商业险到期
    private String detailInfo;// 详细描述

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

    public String getAccidentCar() {
        return accidentCar;
    }

    public void setAccidentCar(String accidentCar) {
        this.accidentCar = accidentCar;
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

    public String getStrongInsurance() {
        return strongInsurance;
    }

    public void setStrongInsurance(String strongInsurance) {
        this.strongInsurance = strongInsurance;
    }

    public String getCommonInsurance() {
        return commonInsurance;
    }

    public void setCommonInsurance(String commonInsurance) {
        this.commonInsurance = commonInsurance;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }
}
