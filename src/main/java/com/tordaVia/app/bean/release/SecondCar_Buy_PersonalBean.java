/*
 * Carries one car request as a serializable mutable bean with two parallel groups of text fields:
 * plain ones (type, title, connect, phone, describe) and mdc-prefixed ones (mdcType, mdcTitle,
 * mdcConnect and more), plus user_phone, login_key and two int ids. No method links the groups, so
 * each value is read back only through its own getter. The lists img and detialList nest further
 * instances of the same class.
 */
package com.tordaVia.app.bean.release;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing it also writes the nested lists, so any list set here must itself be Serializable,
 * such as an ArrayList; with no serialVersionUID declared, the JVM derives one from the class
 * shape, so adding or renaming fields stops older serialized copies from being read back.
 */
public class SecondCar_Buy_PersonalBean implements Serializable {
    private String type;//求购类型
    private String title;
    private String connect;
    private String phone;
    private String describe;
    private String user_phone;
    private String login_key;
    /**
     * Defaults to 0 when never set, so a stored 0 cannot be told apart from an unset id.
     */
    private int uid;
    private int msgkId;
    private String mdcType;
    /**
     * Text, not a number like the int service-life fields of the enterprise bean; no parsing
     * happens here.
     */
    private String mdcServiceLife;
    private String mdcKm;
    private String mdcCc;
    private String mdcDescribe;
    private String mdcPrice;
    private String mdcCardOnTime;
    private String mdcInsuranceTime;
    private String mdcColor;
    private String mdcPhone;
    private String mdcAccident;
    private String mdcAnnualSurveyTime;
    private String mdcTitle;
    /**
     * Independent of connect; setting one leaves the other null.
     */
    private String mdcConnect;
    /**
     * Self-typed like detialList; elements may carry their own nested lists.
     */
    private List<SecondCar_Buy_PersonalBean> img;
    private List<SecondCar_Buy_PersonalBean> detialList;

    /**
     * Returns the stored list itself, null until setImg is called.
     */
    public List<SecondCar_Buy_PersonalBean> getImg() {
        return img;
    }

    /**
     * Keeps the caller's list without a copy; later caller edits are visible here.
     */
    public void setImg(List<SecondCar_Buy_PersonalBean> img) {
        this.img = img;
    }

    public List<SecondCar_Buy_PersonalBean> getDetialList() {
        return detialList;
    }

    public void setDetialList(List<SecondCar_Buy_PersonalBean> detialList) {
        this.detialList = detialList;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the plain type field; getMdcType reads a different field.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getLogin_key() {
        return login_key;
    }

    /**
     * Stored and returned as given, with no checks on null or empty text.
     */
    public void setLogin_key(String login_key) {
        this.login_key = login_key;
    }

    public int getMsgkId() {
        return msgkId;
    }

    public void setMsgkId(int msgkId) {
        this.msgkId = msgkId;
    }

    public String getMdcType() {
        return mdcType;
    }

    public void setMdcType(String mdcType) {
        this.mdcType = mdcType;
    }

    public String getMdcServiceLife() {
        return mdcServiceLife;
    }

    public void setMdcServiceLife(String mdcServiceLife) {
        this.mdcServiceLife = mdcServiceLife;
    }

    public String getMdcKm() {
        return mdcKm;
    }

    public void setMdcKm(String mdcKm) {
        this.mdcKm = mdcKm;
    }

    public String getMdcCc() {
        return mdcCc;
    }

    public void setMdcCc(String mdcCc) {
        this.mdcCc = mdcCc;
    }

    public String getMdcDescribe() {
        return mdcDescribe;
    }

    public void setMdcDescribe(String mdcDescribe) {
        this.mdcDescribe = mdcDescribe;
    }

    public String getMdcPrice() {
        return mdcPrice;
    }

    public void setMdcPrice(String mdcPrice) {
        this.mdcPrice = mdcPrice;
    }

    public String getMdcCardOnTime() {
        return mdcCardOnTime;
    }

    public void setMdcCardOnTime(String mdcCardOnTime) {
        this.mdcCardOnTime = mdcCardOnTime;
    }

    public String getMdcInsuranceTime() {
        return mdcInsuranceTime;
    }

    public void setMdcInsuranceTime(String mdcInsuranceTime) {
        this.mdcInsuranceTime = mdcInsuranceTime;
    }

    public String getMdcColor() {
        return mdcColor;
    }

    public void setMdcColor(String mdcColor) {
        this.mdcColor = mdcColor;
    }

    public String getMdcPhone() {
        return mdcPhone;
    }

    public void setMdcPhone(String mdcPhone) {
        this.mdcPhone = mdcPhone;
    }

    public String getMdcAccident() {
        return mdcAccident;
    }

    public void setMdcAccident(String mdcAccident) {
        this.mdcAccident = mdcAccident;
    }

    public String getMdcAnnualSurveyTime() {
        return mdcAnnualSurveyTime;
    }

    public void setMdcAnnualSurveyTime(String mdcAnnualSurveyTime) {
        this.mdcAnnualSurveyTime = mdcAnnualSurveyTime;
    }

    public String getMdcTitle() {
        return mdcTitle;
    }

    public void setMdcTitle(String mdcTitle) {
        this.mdcTitle = mdcTitle;
    }

    public String getMdcConnect() {
        return mdcConnect;
    }

    /**
     * Last accessor pair; like every setter here it simply replaces the field.
     */
    public void setMdcConnect(String mdcConnect) {
        this.mdcConnect = mdcConnect;
    }
}
