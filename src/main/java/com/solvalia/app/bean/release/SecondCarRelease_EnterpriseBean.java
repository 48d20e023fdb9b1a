/*
 * Holds one second-hand car record as a plain mutable bean whose getters and setters store and
 * return each field as is, with no checks or conversion. It carries two independent sets of
 * similar fields. The underscore-named set keeps price, km and cc as doubles and service life as
 * an int. The camelCase set keeps most of the same values as strings. A caller must read from
 * whichever set was filled. Two lists typed with this same class let one instance hold nested
 * detail and image entries.
 */
package com.solvalia.app.bean.release;

import java.util.List;

public class SecondCarRelease_EnterpriseBean {

    /**
     * The underscore-named fields from here down are stored apart from the camelCase ones below,
     * so setting bmdc_price leaves bmdcPrice unchanged and the reverse also holds. Unset numeric
     * fields read as 0 or 0.0, and that cannot be told apart from an explicit zero.
     */
    private double bmdc_price;

    private String bmdc_phone;

    private String bmdc_describe;

    private String bmdc_type;

    private int bmdc_serviceLife;

    private String bmdc_cardOnTime;

    private String bmdc_accident;

    private String bmdc_color;

    private String bmdc_annualSurveyTime;

    private String bmdc_insuranceTime;

    /**
     * Kept as a double, so a value such as 12.5 survives as a number. bmdcKm below holds the same
     * kind of value as a String and is never derived from this field.
     */
    private double bmdc_km;

    private double bmdc_cc;

    private String bmdc_title;


    /**
     * The camelCase fields start here. Apart from bmdcServiceLife and the id fields they are
     * strings, so numeric values such as price or cc arrive as text and any parsing is left to the
     * caller. Each string stays null until its setter runs.
     */
    private String bmacId;

    private String bmdcType;

    private String bmdcCc;

    private String bmacPhoto;

    private String bmdcTitle;

    private String bmdcColor;

    private String bmdcCardOnTime;

    private String bmdcKm;

    private String bmdcPrice;

    private String bmdcPhone;

    private String bmdcDescribe;

    private String bmdcAnnualSurveyTime;

    private String bmdcAccident;

    private String bmdcInsuranceTime;

    /**
     * cbId and cb_id further down are separate ints with separate accessors. Writing one never
     * updates the other, and both default to 0.
     */
    private int cbId;

    private int msgkId;

    private int cb_id;

    /**
     * Unlike bmdcKm or bmdcPrice, this camelCase field is an int. It matches bmdc_serviceLife in
     * type but does not share its value.
     */
    private int bmdcServiceLife;

    /**
     * Both lists hold instances of this same class, so one bean can contain child beans for detail
     * rows or images. Each child exposes the full field set even if only a few fields are filled.
     * Both lists are null until set.
     */
    private List<SecondCarRelease_EnterpriseBean> detialList;

    private List<SecondCarRelease_EnterpriseBean> img;


    /**
     * Returns the stored list reference itself, so changes the caller makes to that list are seen
     * by this bean.
     */
    public List<SecondCarRelease_EnterpriseBean> getDetialList() {
        return detialList;
    }

    /**
     * Stores the given reference without copying it, so later changes to the caller's list show
     * through here. Passing null puts the field back to null.
     */
    public void setDetialList(List<SecondCarRelease_EnterpriseBean> detialList) {
        this.detialList = detialList;
    }

    public int getMsgkId() {
        return msgkId;
    }

    public void setMsgkId(int msgkId) {
        this.msgkId = msgkId;
    }

    public int getCbId() {
        return cbId;
    }

    public void setCbId(int cbId) {
        this.cbId = cbId;
    }

    public int getBmdcServiceLife() {
        return bmdcServiceLife;
    }

    public void setBmdcServiceLife(int bmdcServiceLife) {
        this.bmdcServiceLife = bmdcServiceLife;
    }

    public String getBmdcAccident() {
        return bmdcAccident;
    }

    public void setBmdcAccident(String bmdcAccident) {
        this.bmdcAccident = bmdcAccident;
    }

    public String getBmdcType() {
        return bmdcType;
    }

    public void setBmdcType(String bmdcType) {
        this.bmdcType = bmdcType;
    }

    public String getBmdcPrice() {
        return bmdcPrice;
    }

    public void setBmdcPrice(String bmdcPrice) {
        this.bmdcPrice = bmdcPrice;
    }

    public String getBmdcCc() {
        return bmdcCc;
    }

    public void setBmdcCc(String bmdcCc) {
        this.bmdcCc = bmdcCc;
    }

    public String getBmdcCardOnTime() {
        return bmdcCardOnTime;
    }

    public void setBmdcCardOnTime(String bmdcCardOnTime) {
        this.bmdcCardOnTime = bmdcCardOnTime;
    }

    public String getBmdcInsuranceTime() {
        return bmdcInsuranceTime;
    }

    public void setBmdcInsuranceTime(String bmdcInsuranceTime) {
        this.bmdcInsuranceTime = bmdcInsuranceTime;
    }

    public String getBmdcKm() {
        return bmdcKm;
    }

    public void setBmdcKm(String bmdcKm) {
        this.bmdcKm = bmdcKm;
    }

    public String getBmdcDescribe() {
        return bmdcDescribe;
    }

    public void setBmdcDescribe(String bmdcDescribe) {
        this.bmdcDescribe = bmdcDescribe;
    }

    public String getBmdcTitle() {
        return bmdcTitle;
    }

    public void setBmdcTitle(String bmdcTitle) {
        this.bmdcTitle = bmdcTitle;
    }

    public String getBmdcColor() {
        return bmdcColor;
    }

    public void setBmdcColor(String bmdcColor) {
        this.bmdcColor = bmdcColor;
    }

    public String getBmdcPhone() {
        return bmdcPhone;
    }

    public void setBmdcPhone(String bmdcPhone) {
        this.bmdcPhone = bmdcPhone;
    }

    public String getBmdcAnnualSurveyTime() {
        return bmdcAnnualSurveyTime;
    }

    public void setBmdcAnnualSurveyTime(String bmdcAnnualSurveyTime) {
        this.bmdcAnnualSurveyTime = bmdcAnnualSurveyTime;
    }

    /**
     * Returns the same list object that was last passed to setImg, not a copy.
     */
    public List<SecondCarRelease_EnterpriseBean> getImg() {
        return img;
    }

    public void setImg(List<SecondCarRelease_EnterpriseBean> img) {
        this.img = img;
    }

    public String getBmacId() {
        return bmacId;
    }

    public void setBmacId(String bmacId) {
        this.bmacId = bmacId;
    }

    public String getBmacPhoto() {
        return bmacPhoto;
    }

    public void setBmacPhoto(String bmacPhoto) {
        this.bmacPhoto = bmacPhoto;
    }

    public String getBmdc_cardOnTime() {
        return bmdc_cardOnTime;
    }

    public void setBmdc_cardOnTime(String bmdc_cardOnTime) {
        this.bmdc_cardOnTime = bmdc_cardOnTime;
    }

    public String getBmdc_title() {
        return bmdc_title;
    }

    public void setBmdc_title(String bmdc_title) {
        this.bmdc_title = bmdc_title;
    }

    public String getBmdc_type() {
        return bmdc_type;
    }

    public void setBmdc_type(String bmdc_type) {
        this.bmdc_type = bmdc_type;
    }

    public String getBmdc_phone() {
        return bmdc_phone;
    }

    public void setBmdc_phone(String bmdc_phone) {
        this.bmdc_phone = bmdc_phone;
    }

    public String getBmdc_describe() {
        return bmdc_describe;
    }

    public void setBmdc_describe(String bmdc_describe) {
        this.bmdc_describe = bmdc_describe;
    }

    /**
     * Returns 0.0 when setBmdc_price was never called. The text price from getBmdcPrice is a
     * separate value and is not consulted.
     */
    public double getBmdc_price() {
        return bmdc_price;
    }

    public void setBmdc_price(double bmdc_price) {
        this.bmdc_price = bmdc_price;
    }

    /**
     * Backs the cb_id field only; getCbId reads the other id field.
     */
    public int getCb_id() {
        return cb_id;
    }

    public void setCb_id(int cb_id) {
        this.cb_id = cb_id;
    }

    public double getBmdc_cc() {
        return bmdc_cc;
    }

    public void setBmdc_cc(double bmdc_cc) {
        this.bmdc_cc = bmdc_cc;
    }

    public int getBmdc_serviceLife() {
        return bmdc_serviceLife;
    }

    public void setBmdc_serviceLife(int bmdc_serviceLife) {
        this.bmdc_serviceLife = bmdc_serviceLife;
    }

    public double getBmdc_km() {
        return bmdc_km;
    }

    public void setBmdc_km(double bmdc_km) {
        this.bmdc_km = bmdc_km;
    }

    public String getBmdc_insuranceTime() {
        return bmdc_insuranceTime;
    }

    public void setBmdc_insuranceTime(String bmdc_insuranceTime) {
        this.bmdc_insuranceTime = bmdc_insuranceTime;
    }

    public String getBmdc_accident() {
        return bmdc_accident;
    }

    public void setBmdc_accident(String bmdc_accident) {
        this.bmdc_accident = bmdc_accident;
    }

    public String getBmdc_annualSurveyTime() {
        return bmdc_annualSurveyTime;
    }

    public void setBmdc_annualSurveyTime(String bmdc_annualSurveyTime) {
        this.bmdc_annualSurveyTime = bmdc_annualSurveyTime;
    }

    public String getBmdc_color() {
        return bmdc_color;
    }

    public void setBmdc_color(String bmdc_color) {
        this.bmdc_color = bmdc_color;
    }
}
