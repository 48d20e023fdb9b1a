/*
 * Holds one personally published buy-a-second-hand-house request as plain mutable state. Unlike
 * the other listing beans in this package, it is not declared Serializable. Values sit in
 * mkh-prefixed and mdh-prefixed fields and in a lowercase group. Every accessor touches exactly
 * one field, so no value is copied or converted between groups. detialList nests instances of this
 * same class.
 */
package com.tordaVia.app.bean.release;

import java.util.List;

public class Release_Second_House_Buy_Personal_Bean {

    //楼盘详细信息list
    private List<Release_Second_House_Buy_Personal_Bean> detialList;

    public List<Release_Second_House_Buy_Personal_Bean> getDetialList() {
        return detialList;
    }

    public void setDetialList(List<Release_Second_House_Buy_Personal_Bean> detialList) {
        this.detialList = detialList;
    }

    /**
     * msgkId, mdhId and mkhId are three separate int fields, and each reads 0 until its own setter
     * runs.
     */
    private int msgkId;

    public int getMsgkId() {
        return msgkId;
    }

    public void setMsgkId(int msgkId) {
        this.msgkId = msgkId;
    }
    //详情Id
    private int mdhId;

    /**
     * Returns whatever int was stored. Nothing checks it against mkhId or msgkId.
     */
    public int getMdhId() {
        return mdhId;
    }

    public void setMdhId(int mdhId) {
        this.mdhId = mdhId;
    }


    //信息Id
    private int mkhId;

    /**
     * Returns 0 until set, so 0 stands for a missing id.
     */
    public int getMkhId() {
        return mkhId;
    }

    public void setMkhId(int mkhId) {
        this.mkhId = mkhId;
    }


    /**
     * The price is text here. For example, "300" stays a String and is independent of the double
     * price field.
     */
    private String mkhPrice;

    public String getMkhPrice() {
        return mkhPrice;
    }

    public void setMkhPrice(String mkhPrice) {
        this.mkhPrice = mkhPrice;
    }

    private String mkhConnect;

    public String getMkhConnect() {
        return mkhConnect;
    }

    public void setMkhConnect(String mkhConnect) {
        this.mkhConnect = mkhConnect;
    }


    //房型
    private String mkhHouseType;

    public String getMkhHouseType() {
        return mkhHouseType;
    }

    public void setMkhHouseType(String mkhHouseType) {
        this.mkhHouseType = mkhHouseType;
    }

    //类型
    private String mkhType;

    public String getMkhType() {
        return mkhType;
    }

    public void setMkhType(String mkhType) {
        this.mkhType = mkhType;
    }

    //描述
    private String mdhDescribe;

    public String getMdhDescribe() {
        return mdhDescribe;
    }

    public void setMdhDescribe(String mdhDescribe) {
        this.mdhDescribe = mdhDescribe;
    }

    //标题
    private String mkhTitle;

    public String getMkhTitle() {
        return mkhTitle;
    }

    public void setMkhTitle(String mkhTitle) {
        this.mkhTitle = mkhTitle;
    }

    //电话
    private String mdhPhone;

    public String getMdhPhone() {
        return mdhPhone;
    }

    public void setMdhPhone(String mdhPhone) {
        this.mdhPhone = mdhPhone;
    }

    // 摘要
    private String describe;
    // 标题
    private String title;
    // 联系人
    private String connect;
    // 价格
    private double price;
    // 用户
    private int regi_id;
    // 物业类别
    private String type;
    // 户型类别
    private String htype;
    //联系电话
    private String phone;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConnect() {
        return connect;
    }

    public void setConnect(String connect) {
        this.connect = connect;
    }

    /**
     * Returns 0.0 until set. It has no connection to mkhPrice.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * The underscore in regi_id carries into the accessor names getRegi_id and setRegi_id.
     */
    public int getRegi_id() {
        return regi_id;
    }

    public void setRegi_id(int regi_id) {
        this.regi_id = regi_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHtype() {
        return htype;
    }

    public void setHtype(String htype) {
        this.htype = htype;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
