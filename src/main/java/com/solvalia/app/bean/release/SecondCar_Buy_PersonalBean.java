/*
 * Stores the fields of a personal car post as a serializable mutable bean with plain getters and
 * setters that do no checking or conversion. It keeps two groups of fields side by side. The first
 * group is unprefixed: title, phone, describe and the other text fields, plus uid and the login
 * fields. The second group is mdc-prefixed, and all of it is strings, including the service life,
 * km and cc values. Two self-typed lists let one bean carry nested image and detail beans, and
 * these are serialized along with it.
 */
package com.solvalia.app.bean.release;

import java.io.Serializable;
import java.util.List;

/**
 * 个人买二手车bean
 */
public class SecondCar_Buy_PersonalBean implements Serializable {

    /**
     * uid and msgkId are primitive ints and read as 0 until set. A missing id therefore looks the
     * same as an actual id of 0.
     */
    private int uid;
    /**
     * The unprefixed fields are independent of the mdc-prefixed ones below; for example, setTitle
     * does not change mdcTitle. Callers must fill the group that the consumer reads.
     */
    private String title;
    private String connect;
    private String phone;
    private String type;
    private String describe;
    private String serviceArea;// 区域
    private String user_phone;
    private String login_key;

    private int msgkId;

    /**
     * Every mdc field is a String, so values such as a price of 25.8 or a km count are kept as
     * typed text, and no numeric validation happens here.
     */
    private String mdcType;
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
    private String mdcConnect;

    /**
     * Because this class is Serializable, serializing a bean also writes these lists and their
     * child beans. The list implementation stored here must itself be serializable, or Java
     * serialization fails with NotSerializableException.
     */
    private List<SecondCar_Buy_PersonalBean> img;// 照片

    private List<SecondCar_Buy_PersonalBean> detialList;

    /**
     * Returns the stored reference directly, so edits made through it change this bean's image
     * list.
     */
    public List<SecondCar_Buy_PersonalBean> getImg() {
        return img;
    }

    public void setImg( List<SecondCar_Buy_PersonalBean> img ) {
        this.img = img;
    }

    public List<SecondCar_Buy_PersonalBean> getDetialList() {
        return detialList;
    }

    /**
     * Stores the reference as given, so if a caller reuses one list, several beans can end up
     * sharing it.
     */
    public void setDetialList( List<SecondCar_Buy_PersonalBean> detialList ) {
        this.detialList = detialList;
    }

    public int getUid() {
        return uid;
    }

    public void setUid( int uid ) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle( String title ) {
        this.title = title;
    }

    public String getConnect() {
        return connect;
    }

    public void setConnect( String connect ) {
        this.connect = connect;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone( String phone ) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public String getServiceArea() {
        return serviceArea;
    }

    public void setServiceArea(String serviceArea) {
        this.serviceArea = serviceArea;
    }

    public void setType( String type ) {
        this.type = type;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe( String describe ) {
        this.describe = describe;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone( String user_phone ) {
        this.user_phone = user_phone;
    }

    public String getLogin_key() {
        return login_key;
    }

    public void setLogin_key( String login_key ) {
        this.login_key = login_key;
    }

    public int getMsgkId() {
        return msgkId;
    }

    public void setMsgkId( int msgkId ) {
        this.msgkId = msgkId;
    }

    public String getMdcType() {
        return mdcType;
    }

    public void setMdcType( String mdcType ) {
        this.mdcType = mdcType;
    }

    public String getMdcServiceLife() {
        return mdcServiceLife;
    }

    public void setMdcServiceLife( String mdcServiceLife ) {
        this.mdcServiceLife = mdcServiceLife;
    }

    public String getMdcKm() {
        return mdcKm;
    }

    public void setMdcKm( String mdcKm ) {
        this.mdcKm = mdcKm;
    }

    public String getMdcCc() {
        return mdcCc;
    }

    public void setMdcCc( String mdcCc ) {
        this.mdcCc = mdcCc;
    }

    public String getMdcDescribe() {
        return mdcDescribe;
    }

    public void setMdcDescribe( String mdcDescribe ) {
        this.mdcDescribe = mdcDescribe;
    }

    public String getMdcPrice() {
        return mdcPrice;
    }

    public void setMdcPrice( String mdcPrice ) {
        this.mdcPrice = mdcPrice;
    }

    public String getMdcCardOnTime() {
        return mdcCardOnTime;
    }

    public void setMdcCardOnTime( String mdcCardOnTime ) {
        this.mdcCardOnTime = mdcCardOnTime;
    }

    public String getMdcInsuranceTime() {
        return mdcInsuranceTime;
    }

    public void setMdcInsuranceTime( String mdcInsuranceTime ) {
        this.mdcInsuranceTime = mdcInsuranceTime;
    }

    public String getMdcColor() {
        return mdcColor;
    }

    public void setMdcColor( String mdcColor ) {
        this.mdcColor = mdcColor;
    }

    public String getMdcPhone() {
        return mdcPhone;
    }

    public void setMdcPhone( String mdcPhone ) {
        this.mdcPhone = mdcPhone;
    }

    public String getMdcAccident() {
        return mdcAccident;
    }

    public void setMdcAccident( String mdcAccident ) {
        this.mdcAccident = mdcAccident;
    }

    public String getMdcAnnualSurveyTime() {
        return mdcAnnualSurveyTime;
    }

    public void setMdcAnnualSurveyTime( String mdcAnnualSurveyTime ) {
        this.mdcAnnualSurveyTime = mdcAnnualSurveyTime;
    }

    public String getMdcTitle() {
        return mdcTitle;
    }

    public void setMdcTitle( String mdcTitle ) {
        this.mdcTitle = mdcTitle;
    }

    public String getMdcConnect() {
        return mdcConnect;
    }

    public void setMdcConnect( String mdcConnect ) {
        this.mdcConnect = mdcConnect;
    }
}
