/*
 * Models one personal used-car sale in three roles. The first is the form a seller submits, with a
 * user id, a brand id and a typed price, displacement and age. The second is the detail fields
 * prefixed mdc, all kept as strings, and the third is an image id with its photo address.
 * detialList and img hold further instances of this same class, so one object can carry its detail
 * records and pictures. Every accessor is a direct field read or write, with no conversion between
 * the typed form fields and their mdc string counterparts.
 */
package com.solvalia.app.bean.release;

import java.io.Serializable;
import java.util.List;

/**
 * 个人出售二手车：提交的表单，以及修改时取回的数据（详情与图片集合也用本类）
 */
public class SecondCar_Sell_PersonalBean implements Serializable {

    /**
     * The user and brand numbers are primitive ints, so an unset one reads 0 rather than null.
     */
    private int uid;// 用户编号
    private String title;// 标题
    private int cbId;// 品牌编号
    private String type;// 车型
    /**
     * Price, displacement and car age are boxed (Double, Integer), so they stay null until set.
     * Unboxing one into a double or int while it is null throws NullPointerException.
     */
    private Double price;// 价格
    private Double cc;// 排量
    /**
     * Mileage is text while price and displacement are numeric, so mileage keeps any unit or
     * formatting the caller gives it.
     */
    private String km;// 已行驶
    private Integer serviceLife;// 车龄
    private String color;// 颜色
    /**
     * The accident flag and the three dates (registration, commercial insurance, annual
     * inspection) are plain strings, and nothing here parses or compares them.
     */
    private String accident;// 是否事故车
    private String cardOnTime;// 上牌时间
    private String insuranceTime;// 商业险到期
    private String annualSurveyTime;// 年检到期
    private String connect;// 联系人
    private String phone;// 手机号
    private String describe;// 描述
    /**
     * Holds nested instances of this class. It is null until set, so check it before iterating.
     */
    private List<SecondCar_Sell_PersonalBean> detialList;// 详情集合
    /**
     * Picture entries are also instances of this class, identified by macId with the photo address
     * in macPhoto.
     */
    private List<SecondCar_Sell_PersonalBean> img;// 图片集合
    private String msgkId;// 信息编号
    /**
     * From here the mdc fields repeat title, model, price, displacement, mileage, age and the
     * rest, but every one is a String. Copying between them and the typed form fields therefore
     * needs an explicit conversion, for example Double.valueOf on mdcPrice or String.valueOf on
     * price.
     */
    private String mdcTitle;// 标题
    private String mdcType;// 车型
    private String mdcPrice;// 价格
    private String mdcCc;// 排量
    private String mdcKm;// 已行驶
    private String mdcServiceLife;// 车龄
    private String mdcColor;// 颜色
    private String mdcAccident;// 是否事故车
    private String mdcCardOnTime;// 上牌时间
    private String mdcInsuranceTime;// 商业险到期
    private String mdcAnnualSurveyTime;// 年检到期
    private String mdcConnect;// 联系人
    private String mdcPhone;// 手机号
    private String mdcDescribe;// 描述
    private String macId;// 图片编号
    private String macPhoto;// 图片地址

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

    public int getCbId() {
        return cbId;
    }

    public void setCbId(int cbId) {
        this.cbId = cbId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * May return null. Assigning the result to a primitive double unboxes it and throws if the
     * price was never set.
     */
    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getCc() {
        return cc;
    }

    public void setCc(Double cc) {
        this.cc = cc;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

    /**
     * Follows the same null rule as price: an unset car age returns null, so int age =
     * getServiceLife() would throw.
     */
    public Integer getServiceLife() {
        return serviceLife;
    }

    public void setServiceLife(Integer serviceLife) {
        this.serviceLife = serviceLife;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getAccident() {
        return accident;
    }

    public void setAccident(String accident) {
        this.accident = accident;
    }

    public String getCardOnTime() {
        return cardOnTime;
    }

    public void setCardOnTime(String cardOnTime) {
        this.cardOnTime = cardOnTime;
    }

    public String getInsuranceTime() {
        return insuranceTime;
    }

    public void setInsuranceTime(String insuranceTime) {
        this.insuranceTime = insuranceTime;
    }

    public String getAnnualSurveyTime() {
        return annualSurveyTime;
    }

    public void setAnnualSurveyTime(String annualSurveyTime) {
        this.annualSurveyTime = annualSurveyTime;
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
     * Returns the live list reference, so changes made through it alter this bean.
     */
    public List<SecondCar_Sell_PersonalBean> getDetialList() {
        return detialList;
    }

    public void setDetialList(List<SecondCar_Sell_PersonalBean> detialList) {
        this.detialList = detialList;
    }

    public List<SecondCar_Sell_PersonalBean> getImg() {
        return img;
    }

    public void setImg(List<SecondCar_Sell_PersonalBean> img) {
        this.img = img;
    }

    public String getMsgkId() {
        return msgkId;
    }

    public void setMsgkId(String msgkId) {
        this.msgkId = msgkId;
    }

    public String getMdcTitle() {
        return mdcTitle;
    }

    public void setMdcTitle(String mdcTitle) {
        this.mdcTitle = mdcTitle;
    }

    public String getMdcType() {
        return mdcType;
    }

    public void setMdcType(String mdcType) {
        this.mdcType = mdcType;
    }

    public String getMdcPrice() {
        return mdcPrice;
    }

    public void setMdcPrice(String mdcPrice) {
        this.mdcPrice = mdcPrice;
    }

    public String getMdcCc() {
        return mdcCc;
    }

    public void setMdcCc(String mdcCc) {
        this.mdcCc = mdcCc;
    }

    public String getMdcKm() {
        return mdcKm;
    }

    public void setMdcKm(String mdcKm) {
        this.mdcKm = mdcKm;
    }

    public String getMdcServiceLife() {
        return mdcServiceLife;
    }

    public void setMdcServiceLife(String mdcServiceLife) {
        this.mdcServiceLife = mdcServiceLife;
    }

    public String getMdcColor() {
        return mdcColor;
    }

    public void setMdcColor(String mdcColor) {
        this.mdcColor = mdcColor;
    }

    public String getMdcAccident() {
        return mdcAccident;
    }

    public void setMdcAccident(String mdcAccident) {
        this.mdcAccident = mdcAccident;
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

    public String getMdcAnnualSurveyTime() {
        return mdcAnnualSurveyTime;
    }

    public void setMdcAnnualSurveyTime(String mdcAnnualSurveyTime) {
        this.mdcAnnualSurveyTime = mdcAnnualSurveyTime;
    }

    public String getMdcConnect() {
        return mdcConnect;
    }

    public void setMdcConnect(String mdcConnect) {
        this.mdcConnect = mdcConnect;
    }

    public String getMdcPhone() {
        return mdcPhone;
    }

    public void setMdcPhone(String mdcPhone) {
        this.mdcPhone = mdcPhone;
    }

    public String getMdcDescribe() {
        return mdcDescribe;
    }

    public void setMdcDescribe(String mdcDescribe) {
        this.mdcDescribe = mdcDescribe;
    }

    public String getMacId() {
        return macId;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }

    public String getMacPhoto() {
        return macPhoto;
    }

    public void setMacPhoto(String macPhoto) {
        this.macPhoto = macPhoto;
    }
}
