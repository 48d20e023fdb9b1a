/*
 * Serializable holder for a merchant's profile, read from responses and also filled when
 * submitting merchant certification. Every field is a plain property with a getter and setter and
 * no checks. All fields are strings except regiId, which is an int. Some pairs hold similar data
 * under different keys, such as companyDescribe and describe, or conphone and phone, so code must
 * read the one its data actually fills.
 */
package com.solvalia.app.bean;

import java.io.Serializable;

/**
 * 商家（企业）信息，也用于提交商家认证
 */
public class BusinessEnterpriseBean implements Serializable {

    private String companyName;// 企业名称
    private String companyLegal;// 法人
    private String companyDescribe;// 企业简介
    /**
     * Independent of companyDescribe. Setting one leaves the other unchanged.
     */
    private String describe;// 简介（认证提交）
    private String nature;// 企业性质
    private String size;// 规模
    /**
     * Kept as text, so any amount format is stored as given and nothing here parses it.
     */
    private String registeredCapital;// 注册资本
    /**
     * A string; no date parsing or validation happens in this class.
     */
    private String birth;// 成立时间
    private String address;// 地址
    private String url;// 网址
    private String email;// 邮箱
    private String fax;// 传真
    /**
     * conphone and phone are separate fields, and filling one does not fill the other.
     */
    private String conphone;// 联系电话
    private String phone;// 手机号
    private String connect;// 联系人
    private String account;// 环信账号
    private String logo;// 企业标志
    private String photo;// 头像
    private String servicetype;// 服务类型
    /**
     * Held as a string, so compare it with equals, for example "43".equals(id), and not with ==.
     */
    private String intyId;// 行业编号
    private String intyName;// 行业名称
    /**
     * The only int field. When never set it reads 0, while unset string fields read null, so 0
     * cannot be told apart from "no region".
     */
    private int regiId;// 地区编号

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyLegal() {
        return companyLegal;
    }

    public void setCompanyLegal(String companyLegal) {
        this.companyLegal = companyLegal;
    }

    public String getCompanyDescribe() {
        return companyDescribe;
    }

    public void setCompanyDescribe(String companyDescribe) {
        this.companyDescribe = companyDescribe;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public void setRegisteredCapital(String registeredCapital) {
        this.registeredCapital = registeredCapital;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getConphone() {
        return conphone;
    }

    public void setConphone(String conphone) {
        this.conphone = conphone;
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

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getServicetype() {
        return servicetype;
    }

    public void setServicetype(String servicetype) {
        this.servicetype = servicetype;
    }

    public String getIntyId() {
        return intyId;
    }

    public void setIntyId(String intyId) {
        this.intyId = intyId;
    }

    public String getIntyName() {
        return intyName;
    }

    public void setIntyName(String intyName) {
        this.intyName = intyName;
    }

    public int getRegiId() {
        return regiId;
    }

    /**
     * Takes a primitive int, so a missing value cannot be passed through as null.
     */
    public void setRegiId(int regiId) {
        this.regiId = regiId;
    }
}
