/*
 * Carries fifteen String fields describing a car offered for sale, each exposed through a plain
 * getter and setter. The class is Serializable and every field is a String, so an instance can be
 * passed through Java serialization as is.
 */
package com.solvalia.app.bean.release;

import java.io.Serializable;

public class SecondCar_Sell_PersonalPreviewBean implements Serializable {

    /**
     * Every field here is a String, including price, volume, carAge and km. A value such as 12.5
     * is stored as typed, and any parsing or unit handling falls to the code that reads it. Each
     * field is null until set.
     */
    private String title;// 标题
    private String carBrand;// 车辆品牌
    private String price;// 期望卖价
    private String volume;// 排量
    private String type;// 车型
    private String carAge;// 车龄
    private String km;// 已行驶
    private String phone;// 手机号
    private String connect;// 联系人
    private String accident;// 是否事故车
    private String color;// 颜色
    private String carOnTime;// 上牌时间
    /**
     * strongInsuranceTime and insuranceTime are separate fields with separate accessors, so
     * setting one leaves the other null.
     */
    private String strongInsuranceTime;// 交强险到期
    private String insuranceTime;// 商业险到期
    private String detailInfo;// 详细描述

    /**
     * Getters return the stored value unchanged. Setters accept any value, null and empty strings
     * included, with no trimming or checks.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle( String title ) {
        this.title = title;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand( String carBrand ) {
        this.carBrand = carBrand;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice( String price ) {
        this.price = price;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume( String volume ) {
        this.volume = volume;
    }

    public String getType() {
        return type;
    }

    public void setType( String type ) {
        this.type = type;
    }

    public String getCarAge() {
        return carAge;
    }

    public void setCarAge( String carAge ) {
        this.carAge = carAge;
    }

    public String getKm() {
        return km;
    }

    public void setKm( String km ) {
        this.km = km;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone( String phone ) {
        this.phone = phone;
    }

    public String getConnect() {
        return connect;
    }

    public void setConnect( String connect ) {
        this.connect = connect;
    }

    public String getAccident() {
        return accident;
    }

    public void setAccident( String accident ) {
        this.accident = accident;
    }

    public String getColor() {
        return color;
    }

    public void setColor( String color ) {
        this.color = color;
    }

    public String getCarOnTime() {
        return carOnTime;
    }

    public void setCarOnTime( String carOnTime ) {
        this.carOnTime = carOnTime;
    }

    public String getStrongInsuranceTime() {
        return strongInsuranceTime;
    }

    public void setStrongInsuranceTime( String strongInsuranceTime ) {
        this.strongInsuranceTime = strongInsuranceTime;
    }

    public String getInsuranceTime() {
        return insuranceTime;
    }

    public void setInsuranceTime( String insuranceTime ) {
        this.insuranceTime = insuranceTime;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo( String detailInfo ) {
        this.detailInfo = detailInfo;
    }
}
