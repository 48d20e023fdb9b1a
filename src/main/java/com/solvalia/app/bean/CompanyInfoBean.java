/*
 * Holds a company's profile settings as plain text values, one field per profile item. Each field
 * is read and written only through its paired getter and setter, with no checks or conversion. The
 * class is Serializable, so an instance can be passed around whole. Every field is a String, so
 * null means the item was never set.
 */
package com.solvalia.app.bean;

import java.io.Serializable;

/**
 * 公司信息设置
 */
public class CompanyInfoBean implements Serializable {

    private String companyName;// 企业名称
    private String companyLegal;// 法人
    private String companyDescribe;// 企业简介
    private String nature;// 企业性质
    private String size;// 规模
    /**
     * Registered capital is a String rather than a number, so any formatting or unit travels with
     * the value, and any arithmetic needs parsing first.
     */
    private String registeredCapital;// 注册资本
    /**
     * Founding time is kept as text and no date format is checked here, so whatever string the
     * caller sets comes back unchanged.
     */
    private String birth;// 成立时间
    private String address;// 地址
    private String url;// 网址
    private String fax;// 传真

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

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }
}
