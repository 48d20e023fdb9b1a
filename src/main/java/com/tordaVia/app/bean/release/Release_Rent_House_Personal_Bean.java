/*
 * Holds one personally published rental listing as plain mutable state, with no logic in any
 * accessor. Values are kept in two independent groups: mdr-prefixed Strings, and lowercase fields
 * in which only price is numeric. Setting a value in one group never changes the other. The class
 * is Serializable, and detialList nests further instances of the same class.
 */
package com.tordaVia.app.bean.release;

import java.io.Serializable;
import java.util.List;

public class Release_Rent_House_Personal_Bean implements Serializable {

    /**
     * mdrHousedes is null until set. Its getter returns it unchanged, with no empty-string
     * handling.
     */
    private String mdrHousedes;

    public String getMdrHousedes() {
        return mdrHousedes;
    }

    public void setMdrHousedes(String mdrHousedes) {
        this.mdrHousedes = mdrHousedes;
    }

    /**
     * The list elements share this class, so each nested entry carries every field above and
     * below, plus its own detialList.
     */
    private List<Release_Rent_House_Personal_Bean> detialList;

    public List<Release_Rent_House_Personal_Bean> getDetialList() {
        return detialList;
    }

    public void setDetialList(List<Release_Rent_House_Personal_Bean> detialList) {
        this.detialList = detialList;
    }

    /**
     * msgkId is an int and reads 0 until set, so 0 cannot be told apart from a missing id.
     */
    private int msgkId;

    public int getMsgkId() {
        return msgkId;
    }

    public void setMsgkId(int msgkId) {
        this.msgkId = msgkId;
    }

    private String mdrTitle;

    public String getMdrTitle() {
        return mdrTitle;
    }

    public void setMdrTitle(String mdrTitle) {
        this.mdrTitle = mdrTitle;
    }

    private String mdrDescribe;

    public String getMdrDescribe() {
        return mdrDescribe;
    }

    public void setMdrDescribe(String mdrDescribe) {
        this.mdrDescribe = mdrDescribe;
    }

    /**
     * The price is stored as text, so a value such as "2500" is never parsed here and can differ
     * from the double price field.
     */
    private String mdrPrice;

    public String getMdrPrice() {
        return mdrPrice;
    }

    public void setMdrPrice(String mdrPrice) {
        this.mdrPrice = mdrPrice;
    }

    private String mdrHouseType;

    public String getMdrHouseType() {
        return mdrHouseType;
    }

    public void setMdrHouseType(String mdrHouseType) {
        this.mdrHouseType = mdrHouseType;
    }

    private String mdrRentWay;

    public String getMdrRentWay() {
        return mdrRentWay;
    }

    public void setMdrRentWay(String mdrRentWay) {
        this.mdrRentWay = mdrRentWay;
    }

    private String mdrConnect;

    public String getMdrConnect() {
        return mdrConnect;
    }

    public void setMdrConnect(String mdrConnect) {
        this.mdrConnect = mdrConnect;
    }

    private String mdrPhone;

    public String getMdrPhone() {
        return mdrPhone;
    }

    public void setMdrPhone(String mdrPhone) {
        this.mdrPhone = mdrPhone;
    }

    // 标题
    private String title;
    // 电话
    private String phone;
    // 联系人
    private String connect;
    // 地址
    private String address;
    // 出租方式
    private String rentway;
    // 厅室
    private String housedes;
    // 物业类型
    private String housetype;
    // 价格
    private double price;
    // 描述信息
    private String describe;

    /**
     * The lowercase getters from here on read a second set of fields, kept apart from the mdr
     * fields above.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRentway() {
        return rentway;
    }

    public void setRentway(String rentway) {
        this.rentway = rentway;
    }

    public String getHousedes() {
        return housedes;
    }

    public void setHousedes(String housedes) {
        this.housedes = housedes;
    }

    public String getHousetype() {
        return housetype;
    }

    public void setHousetype(String housetype) {
        this.housetype = housetype;
    }

    /**
     * Returns 0.0 when never set. A rent of zero and an unset rent therefore read the same.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
