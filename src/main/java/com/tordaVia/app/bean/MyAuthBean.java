/*
 * Collects a user's certification data: role, region, industry, identity, phone, and the business
 * and individual certifications. Each is held as a string, mostly with a matching status field.
 * Every accessor reads or writes a single field as given, with no validation, so null, empty or
 * unexpected status values pass through unchanged and their meaning is left to the code that reads
 * them.
 */
package com.tordaVia.app.bean;

/**
 * 描述: 我的认证Bean
 */

public class MyAuthBean {

    /**
     * Ids in this class, such as roleId and regiId, are strings, while IndustryBean keeps its id
     * as an int, so comparing them needs a conversion.
     */
    private String roleId;  //角色ID
    private String intyName;    //行业名称
    private String regiId;  //地区ID
    private String region;  //地区
    private String intyAndAreaCer;  //行业资料认证
    /**
     * The ID card number is stored as plain text. Its accessors are named getiDCard and setiDCard,
     * keeping the lower-case i of the field name, so code that maps properties by name must use
     * iDCard.
     */
    private String iDCard;  //身份证号码
    private String idCardCer;   //身份信息认证
    private String phone;   //手机
    private String phoneCer;    //手机认证
    private String realName;    //真实姓名
    /**
     * Business and individual certification each use three fields: the item itself, its status and
     * a reason text. The two groups mirror each other field for field.
     */
    private String business;    //商家认证
    private String businessCer;
    private String businessCerReason;
    private String personal;    //个体认证
    private String personalCer;
    private String personalCerReason;

    public String getIdCardCer() {
        return idCardCer;
    }

    public void setIdCardCer(String idCardCer) {
        this.idCardCer = idCardCer;
    }

    public String getIntyAndAreaCer() {
        return intyAndAreaCer;
    }

    public void setIntyAndAreaCer(String intyAndAreaCer) {
        this.intyAndAreaCer = intyAndAreaCer;
    }

    public String getPhoneCer() {
        return phoneCer;
    }

    public void setPhoneCer(String phoneCer) {
        this.phoneCer = phoneCer;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getIntyName() {
        return intyName;
    }

    public void setIntyName(String intyName) {
        this.intyName = intyName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getBusinessCer() {
        return businessCer;
    }

    public void setBusinessCer(String businessCer) {
        this.businessCer = businessCer;
    }

    public String getBusinessCerReason() {
        return businessCerReason;
    }

    public void setBusinessCerReason(String businessCerReason) {
        this.businessCerReason = businessCerReason;
    }

    public String getPersonal() {
        return personal;
    }

    public void setPersonal(String personal) {
        this.personal = personal;
    }

    public String getPersonalCer() {
        return personalCer;
    }

    public void setPersonalCer(String personalCer) {
        this.personalCer = personalCer;
    }

    public String getPersonalCerReason() {
        return personalCerReason;
    }

    public void setPersonalCerReason(String personalCerReason) {
        this.personalCerReason = personalCerReason;
    }

    public String getRegiId() {
        return regiId;
    }

    public void setRegiId(String regiId) {
        this.regiId = regiId;
    }

    public String getiDCard() {
        return iDCard;
    }

    public void setiDCard(String iDCard) {
        this.iDCard = iDCard;
    }
}
