/*
 * Gathers the choices from the More filter into one object. Some filters are held as an int option
 * id and others as a String. Several filters appear in both forms: type with typeId and type, area
 * with mianjiId and area, decoration with docerationId and housedes, and vehicle age with
 * serviceLifeId and serviceLife. The pairs are stored separately, so a caller must set the form
 * its query reads. Unset int filters read 0 and unset String filters read null.
 */
package com.solvalia.app.bean.condition;

import java.io.Serializable;

/**
 * “更多”筛选中选出的条件，查询时逐项提交
 */
public class ConditionParameterBean implements Serializable {

    /**
     * The int ids default to 0, so a filter that was never picked and an option whose id is 0 look
     * the same.
     */
    private int regionId;// 区域
    private int typeId;// 类型
    private int houseTypeId;// 户型
    /**
     * docerationId pairs with the String field housedes, and setting one leaves the other
     * unchanged.
     */
    private int docerationId;// 装修
    private int rentWayId;// 出租方式
    private int houseAgeId;// 楼龄
    private int mianjiId;// 面积
    private int specialId;// 特色
    private int opentimeId;// 开盘时间
    private int gearboxId;// 变速箱
    private int serviceLifeId;// 车龄
    /**
     * ccId and audiId are Strings, while the other id fields are ints, so they read null rather
     * than 0 when unset.
     */
    private String ccId;// 排量
    private String audiId;// 级别
    private String buildType;// 建筑类型
    /**
     * type is the text counterpart of typeId; setting one does not update the other.
     */
    private String type;// 类型
    private String area;// 面积
    private String price;// 价格
    /**
     * cc and ccId are both Strings for displacement, held independently.
     */
    private String cc;// 排量
    private String serviceLife;// 车龄
    /**
     * The supply or demand choice exists only as a String, with no int id beside it.
     */
    private String choosetype;// 供求
    private String housetype;// 户型
    private String housedes;// 装修
    private String houseage;// 楼龄
    private String rentway;// 出租方式
    /**
     * special pairs with specialId, rentway with rentWayId and houseage with houseAgeId. Each pair
     * is stored separately, so both members need setting when a query reads both.
     */
    private String special;// 特色

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getHouseTypeId() {
        return houseTypeId;
    }

    public void setHouseTypeId(int houseTypeId) {
        this.houseTypeId = houseTypeId;
    }

    public int getDocerationId() {
        return docerationId;
    }

    public void setDocerationId(int docerationId) {
        this.docerationId = docerationId;
    }

    public int getRentWayId() {
        return rentWayId;
    }

    public void setRentWayId(int rentWayId) {
        this.rentWayId = rentWayId;
    }

    public int getHouseAgeId() {
        return houseAgeId;
    }

    public void setHouseAgeId(int houseAgeId) {
        this.houseAgeId = houseAgeId;
    }

    public int getMianjiId() {
        return mianjiId;
    }

    public void setMianjiId(int mianjiId) {
        this.mianjiId = mianjiId;
    }

    public int getSpecialId() {
        return specialId;
    }

    public void setSpecialId(int specialId) {
        this.specialId = specialId;
    }

    public int getOpentimeId() {
        return opentimeId;
    }

    public void setOpentimeId(int opentimeId) {
        this.opentimeId = opentimeId;
    }

    public int getGearboxId() {
        return gearboxId;
    }

    public void setGearboxId(int gearboxId) {
        this.gearboxId = gearboxId;
    }

    public int getServiceLifeId() {
        return serviceLifeId;
    }

    public void setServiceLifeId(int serviceLifeId) {
        this.serviceLifeId = serviceLifeId;
    }

    public String getCcId() {
        return ccId;
    }

    public void setCcId(String ccId) {
        this.ccId = ccId;
    }

    public String getAudiId() {
        return audiId;
    }

    public void setAudiId(String audiId) {
        this.audiId = audiId;
    }

    public String getBuildType() {
        return buildType;
    }

    public void setBuildType(String buildType) {
        this.buildType = buildType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getServiceLife() {
        return serviceLife;
    }

    public void setServiceLife(String serviceLife) {
        this.serviceLife = serviceLife;
    }

    public String getChoosetype() {
        return choosetype;
    }

    public void setChoosetype(String choosetype) {
        this.choosetype = choosetype;
    }

    public String getHousetype() {
        return housetype;
    }

    public void setHousetype(String housetype) {
        this.housetype = housetype;
    }

    public String getHousedes() {
        return housedes;
    }

    public void setHousedes(String housedes) {
        this.housedes = housedes;
    }

    public String getHouseage() {
        return houseage;
    }

    public void setHouseage(String houseage) {
        this.houseage = houseage;
    }

    public String getRentway() {
        return rentway;
    }

    public void setRentway(String rentway) {
        this.rentway = rentway;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }
}
