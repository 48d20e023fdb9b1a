/*
 * Holds one enterprise second-hand-house listing as plain mutable state, with a getter and setter
 * for every field and no logic in them. Values are kept in bmkh/bmdh/bmah-prefixed Strings and in
 * a lowercase group in which price, area, floor, houseAge and regid are numeric. Nothing converts
 * or syncs between the two groups. detialList and img hold lists of this same class, so nested
 * entries share the full field set.
 */
package com.tordaVia.app.bean.release;

import java.io.Serializable;
import java.util.List;

/**
 * Fields here have no access modifier. Any class in com.tordaVia.app.bean.release can read and
 * write them directly, bypassing these setters. The class is Serializable with no
 * serialVersionUID, so any field change alters the derived id and breaks reading earlier data.
 */
public class Release_Second_House_Enterprise_Bean implements Serializable {

    /**
     * bmkh_id :
     */
    int bmkhId;

    /**
     * Returns 0 until set, because bmkhId is an int with no other default.
     */
    public int getBmkhId() {
        return bmkhId;
    }

    public void setBmkhId(int bmkhId) {
        this.bmkhId = bmkhId;
    }

    /**
     * bmdhHouseFace is separate from face. Setting either one leaves the other unchanged.
     */
    String bmdhHouseFace;

    public String getBmdhHouseFace() {
        return bmdhHouseFace;
    }

    public void setBmdhHouseFace(String bmdhHouseFace) {
        this.bmdhHouseFace = bmdhHouseFace;
    }

    /**
     * The getter returns this same list object, so a caller's edits to the returned list change
     * the bean directly.
     */
    List<Release_Second_House_Enterprise_Bean> detialList;

    public List<Release_Second_House_Enterprise_Bean> getDetialList() {
        return detialList;
    }

    public void setDetialList(List<Release_Second_House_Enterprise_Bean> detialList) {
        this.detialList = detialList;
    }

    /**
     * msgkId reads 0 until set, just like bmkhId.
     */
    int msgkId;

    public int getMsgkId() {
        return msgkId;
    }

    public void setMsgkId(int msgkId) {
        this.msgkId = msgkId;
    }

    /**
     * bmkh_price :
     */
    String bmkhPrice;

    /**
     * The price is kept as a String and never parsed, so "150" here and price are independent
     * values.
     */
    public String getBmkhPrice() {
        return bmkhPrice;
    }

    public void setBmkhPrice(String bmkhPrice) {
        this.bmkhPrice = bmkhPrice;
    }

    /**
     * bmdh_special :
     */

    String bmdhSpecial;

    public String getBmdhSpecial() {
        return bmdhSpecial;
    }

    public void setBmdhSpecial(String bmdhSpecial) {
        this.bmdhSpecial = bmdhSpecial;
    }

    /**
     * bmdh_area :
     */

    String bmdhArea;

    /**
     * The area is text here, so a value such as "89.5" fits, while the int area field below cannot
     * hold the fraction.
     */
    public String getBmdhArea() {
        return bmdhArea;
    }

    public void setBmdhArea(String bmdhArea) {
        this.bmdhArea = bmdhArea;
    }

    /**
     * bmdh_phone :
     */

    String bmdhPhone;

    public String getBmdhPhone() {
        return bmdhPhone;
    }

    public void setBmdhPhone(String bmdhPhone) {
        this.bmdhPhone = bmdhPhone;
    }

    /**
     * bmkh_connect :
     */

    String bmkhConnect;

    public String getBmkhConnect() {
        return bmkhConnect;
    }

    public void setBmkhConnect(String bmkhConnect) {
        this.bmkhConnect = bmkhConnect;
    }

    /**
     * bmdh_address :
     */

    String bmdhAddress;

    public String getBmdhAddress() {
        return bmdhAddress;
    }

    public void setBmdhAddress(String bmdhAddress) {
        this.bmdhAddress = bmdhAddress;
    }

    /**
     * bmkh_title : 测试
     */

    String bmkhTitle;

    public String getBmkhTitle() {
        return bmkhTitle;
    }

    public void setBmkhTitle(String bmkhTitle) {
        this.bmkhTitle = bmkhTitle;
    }

    /**
     * bmdh_housedes : 4室2厅
     */

    String bmdhHousedes;

    public String getBmdhHousedes() {
        return bmdhHousedes;
    }

    public void setBmdhHousedes(String bmdhHousedes) {
        this.bmdhHousedes = bmdhHousedes;
    }

    /**
     * bmdh_describe :
     */

    String bmdhDescribe;

    public String getBmdhDescribe() {
        return bmdhDescribe;
    }

    public void setBmdhDescribe(String bmdhDescribe) {
        this.bmdhDescribe = bmdhDescribe;
    }

    /**
     * bmkh_house_type : 房型图片路径
     */

    String bmkhHouseType;

    /**
     * Stores the String as given. Nothing checks that it points to a real image.
     */
    public String getBmkhHouseType() {
        return bmkhHouseType;
    }

    public void setBmkhHouseType(String bmkhHouseType) {
        this.bmkhHouseType = bmkhHouseType;
    }

    /**
     * bmdh_floor :
     */

    String bmdhFloor;

    /**
     * The floor is text here. It is stored separately from the int floor field.
     */
    public String getBmdhFloor() {
        return bmdhFloor;
    }

    public void setBmdhFloor(String bmdhFloor) {
        this.bmdhFloor = bmdhFloor;
    }

    /**
     * bmdh_housing_type :
     */

    String bmdhHousingType;

    public String getBmdhHousingType() {
        return bmdhHousingType;
    }

    public void setBmdhHousingType(String bmdhHousingType) {
        this.bmdhHousingType = bmdhHousingType;
    }

    /**
     * bmdh_house_age :
     */

    String bmdhHouseAge;

    public String getBmdhHouseAge() {
        return bmdhHouseAge;
    }

    public void setBmdhHouseAge(String bmdhHouseAge) {
        this.bmdhHouseAge = bmdhHouseAge;
    }

    /**
     * Each entry in img is a full Release_Second_House_Enterprise_Bean, and the getter returns the
     * stored list, not a copy.
     */
    List<Release_Second_House_Enterprise_Bean> img;

    public List<Release_Second_House_Enterprise_Bean> getImg() {
        return img;
    }

    public void setImg(List<Release_Second_House_Enterprise_Bean> img) {
        this.img = img;
    }

    /**
     * bmahId is a String, unlike the int ids above, so it reads null rather than 0 when unset.
     */
    String bmahId;
    String bmahPhoto;

    public String getBmahId() {
        return bmahId;
    }

    public void setBmahId(String bmahId) {
        this.bmahId = bmahId;
    }

    public String getBmahPhoto() {
        return bmahPhoto;
    }

    public void setBmahPhoto(String bmahPhoto) {
        this.bmahPhoto = bmahPhoto;
    }

    /**
     * The lowercase fields from here to regid form the second value group, sharing no storage with
     * the prefixed fields.
     */
    String title;
    double price;
    /**
     * area is an int, so setArea cannot accept a fractional value such as 89.5.
     */
    int area;
    /**
     * floor defaults to 0. A ground floor stored as 0 looks the same as no floor given.
     */
    int floor;
    String housetype;
    String face;
    String housedes;
    /**
     * houseAge is stored separately from the String field bmdhHouseAge. Each must be set on its
     * own.
     */
    int houseAge;
    String special;
    String describe;
    String type;
    String address;
    String connect;
    String phone;
    int regid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns 0.0 when never set.
     */
    public double getPrice() {
        return price;
    }

    /**
     * Accepts any double, including negative values, NaN or infinity, since no range is checked.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public int getArea() {
        return area;
    }

    /**
     * Stores the int as given. No check confirms that it matches bmdhArea.
     */
    public void setArea(int area) {
        this.area = area;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getHousetype() {
        return housetype;
    }

    public void setHousetype(String housetype) {
        this.housetype = housetype;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getHousedes() {
        return housedes;
    }

    public void setHousedes(String housedes) {
        this.housedes = housedes;
    }

    public int getHouseAge() {
        return houseAge;
    }

    public void setHouseAge(int houseAge) {
        this.houseAge = houseAge;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns 0 until set, so 0 stands for no user.
     */
    public int getRegid() {
        return regid;
    }

    public void setRegid(int regid) {
        this.regid = regid;
    }
}
