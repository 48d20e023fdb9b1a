/*
 * Holds one personal second-hand house sale in three shapes: the form fields the seller enters,
 * all kept as strings; the layout and detail fields prefixed mkh and mdh, some of them typed as
 * numbers; and an image id with its photo address. Two lists hold further instances of this same
 * class, so one top-level object can carry its layout entries in detialList and its pictures in
 * img. Nothing is computed or checked, and every accessor reads or writes its field directly.
 */
package com.solvalia.app.bean.release;

import java.io.Serializable;
import java.util.List;

/**
 * 个人出售二手房：提交的表单、预览，以及修改时取回的数据（户型与图片集合也用本类）
 */
public class Release_Second_House_Sell_Personal_Bean implements Serializable {

    /**
     * Every form field from here through describe is a String. Numbers such as price, area, floor
     * and building age therefore keep the exact text that was entered and are never parsed here.
     */
    private String title;// 标题
    private String price;// 价格
    private String area;// 面积
    private String floor;// 楼层
    private String housetype;// 户型
    private String housedes;// 装修
    private String houseface;// 朝向
    private String special;// 特色
    private String houseage;// 楼龄
    private String housingtype;// 住房类型
    private String address;// 地址
    /**
     * The region number is kept as text rather than an int, so a value with leading zeros passes
     * through unchanged.
     */
    private String regiAreaId;// 地区编号
    private String connect;// 联系人
    private String phone;// 手机号
    private String describe;// 描述
    /**
     * The elements are instances of this same class, so the object nests. The field stays null
     * until setDetialList is called, so check it for null before iterating.
     */
    private List<Release_Second_House_Sell_Personal_Bean> detialList;// 户型集合
    /**
     * Picture entries use the same class, with their id and address in bmarcId and bmarcPhoto.
     */
    private List<Release_Second_House_Sell_Personal_Bean> img;// 图片集合
    /**
     * All three ids are strings, so any code that matches entries by id has to compare them with
     * equals, not ==.
     */
    private String msgkId;// 户型编号
    private String mdhId;// 详情编号
    private String mkhId;// 户型信息编号
    private String mkhTitle;// 标题
    /**
     * A primitive double defaults to 0.0, so an unset price cannot be told apart from a price of
     * zero. The String price field, by contrast, is null when unset.
     */
    private double mkhPrice;// 价格
    private String mkhHouseType;// 户型
    private String mkhAddress;// 地址
    private String mkhConnect;// 联系人
    /**
     * Area, floor and building age in this group are primitives (double and int) and default to 0
     * when absent, while their form-side counterparts are Strings.
     */
    private double mdhArea;// 面积
    private int mdhFloor;// 楼层
    private String mdhHousedes;// 装修
    private String mdhHouseFace;// 朝向
    private String mdhSpecial;// 特色
    private int mdhHouseAge;// 楼龄
    private String mdhHousingType;// 住房类型
    private String mdhPhone;// 手机号
    private String mdhDescribe;// 描述
    private String bmarcId;// 图片编号
    private String bmarcPhoto;// 图片地址

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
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

    public String getHouseface() {
        return houseface;
    }

    public void setHouseface(String houseface) {
        this.houseface = houseface;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getHouseage() {
        return houseage;
    }

    public void setHouseage(String houseage) {
        this.houseage = houseage;
    }

    public String getHousingtype() {
        return housingtype;
    }

    public void setHousingtype(String housingtype) {
        this.housingtype = housingtype;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRegiAreaId() {
        return regiAreaId;
    }

    public void setRegiAreaId(String regiAreaId) {
        this.regiAreaId = regiAreaId;
    }

    public String getConnect() {
        return connect;
    }

    public void setConnect(String connect) {
        this.connect = connect;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through it
     * changes this bean.
     */
    public List<Release_Second_House_Sell_Personal_Bean> getDetialList() {
        return detialList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setDetialList(List<Release_Second_House_Sell_Personal_Bean> detialList) {
        this.detialList = detialList;
    }

    /**
     * Also returns the live list, so edits made through it change this bean's pictures directly.
     */
    public List<Release_Second_House_Sell_Personal_Bean> getImg() {
        return img;
    }

    public void setImg(List<Release_Second_House_Sell_Personal_Bean> img) {
        this.img = img;
    }

    public String getMsgkId() {
        return msgkId;
    }

    public void setMsgkId(String msgkId) {
        this.msgkId = msgkId;
    }

    public String getMdhId() {
        return mdhId;
    }

    public void setMdhId(String mdhId) {
        this.mdhId = mdhId;
    }

    public String getMkhId() {
        return mkhId;
    }

    public void setMkhId(String mkhId) {
        this.mkhId = mkhId;
    }

    public String getMkhTitle() {
        return mkhTitle;
    }

    public void setMkhTitle(String mkhTitle) {
        this.mkhTitle = mkhTitle;
    }

    public double getMkhPrice() {
        return mkhPrice;
    }

    public void setMkhPrice(double mkhPrice) {
        this.mkhPrice = mkhPrice;
    }

    public String getMkhHouseType() {
        return mkhHouseType;
    }

    public void setMkhHouseType(String mkhHouseType) {
        this.mkhHouseType = mkhHouseType;
    }

    public String getMkhAddress() {
        return mkhAddress;
    }

    public void setMkhAddress(String mkhAddress) {
        this.mkhAddress = mkhAddress;
    }

    public String getMkhConnect() {
        return mkhConnect;
    }

    public void setMkhConnect(String mkhConnect) {
        this.mkhConnect = mkhConnect;
    }

    public double getMdhArea() {
        return mdhArea;
    }

    public void setMdhArea(double mdhArea) {
        this.mdhArea = mdhArea;
    }

    public int getMdhFloor() {
        return mdhFloor;
    }

    public void setMdhFloor(int mdhFloor) {
        this.mdhFloor = mdhFloor;
    }

    public String getMdhHousedes() {
        return mdhHousedes;
    }

    public void setMdhHousedes(String mdhHousedes) {
        this.mdhHousedes = mdhHousedes;
    }

    public String getMdhHouseFace() {
        return mdhHouseFace;
    }

    public void setMdhHouseFace(String mdhHouseFace) {
        this.mdhHouseFace = mdhHouseFace;
    }

    public String getMdhSpecial() {
        return mdhSpecial;
    }

    public void setMdhSpecial(String mdhSpecial) {
        this.mdhSpecial = mdhSpecial;
    }

    public int getMdhHouseAge() {
        return mdhHouseAge;
    }

    public void setMdhHouseAge(int mdhHouseAge) {
        this.mdhHouseAge = mdhHouseAge;
    }

    public String getMdhHousingType() {
        return mdhHousingType;
    }

    public void setMdhHousingType(String mdhHousingType) {
        this.mdhHousingType = mdhHousingType;
    }

    public String getMdhPhone() {
        return mdhPhone;
    }

    public void setMdhPhone(String mdhPhone) {
        this.mdhPhone = mdhPhone;
    }

    public String getMdhDescribe() {
        return mdhDescribe;
    }

    public void setMdhDescribe(String mdhDescribe) {
        this.mdhDescribe = mdhDescribe;
    }

    public String getBmarcId() {
        return bmarcId;
    }

    public void setBmarcId(String bmarcId) {
        this.bmarcId = bmarcId;
    }

    public String getBmarcPhoto() {
        return bmarcPhoto;
    }

    public void setBmarcPhoto(String bmarcPhoto) {
        this.bmarcPhoto = bmarcPhoto;
    }
}
