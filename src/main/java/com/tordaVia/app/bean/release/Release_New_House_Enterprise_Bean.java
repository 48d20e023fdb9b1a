/*
 * Holds one enterprise new-house listing as plain mutable state, with no logic beyond single-field
 * reads and writes. Listing data is kept in two parallel groups. One group uses the bmdn, bmkn,
 * bman and msgk prefixes and stores almost every value as a String. The other uses lowercase names
 * and stores some values as double or int. No accessor copies, converts or checks a value, and
 * nothing links the two groups: setting price leaves bmknPrice untouched. The detialList and img
 * fields hold lists of this same class, so one instance can carry nested entries of the same
 * shape.
 */
package com.tordaVia.app.bean.release;

import java.io.Serializable;
import java.util.List;

/**
 * 发布新房企业Bean
 */
public class Release_New_House_Enterprise_Bean implements Serializable {
    /**
     * 企业新建楼盘Id
     */
    private int bmknId;

    /**
     * Returns 0 for an instance whose setter was never called, because that is the int default. A
     * stored id of 0 therefore looks the same as no id at all.
     */
    public int getBmknId() {
        return bmknId;
    }

    /**
     * Accepts any int, including zero and negative values; nothing here checks for a valid or
     * unique id.
     */
    public void setBmknId(int bmknId) {
        this.bmknId = bmknId;
    }

    /**
     * 楼盘名称
     */
    private String bmdnName;
    /**
     * 开发商
     */
    private String bmdnDeveloper;
    /**
     * 楼盘形式
     */
    private String bmdnBuildType;
    /**
     * 预售许可证
     */
    private String bmdnLisence;
    /**
     * 产权年限
     */
    private String bmdnPropRightTime;
    /**
     * 销售地址
     */
    private String bmdnSaleAddress;
    /**
     * 楼盘地址
     */
    private String bmdnAddress;
    /**
     * 绿化率
     */
    private String bmdnGreenRatio;
    /**
     * 房屋用途
     */
    private String bmdnHousedes;
    /**
     * 预售许可证信息
     */
    private String bmdnLisenceInformation;
    /**
     * 开盘时间
     */
    private String bmdnOpenTime;
    /**
     * 其他开发商
     */
    private String bmdnOthers;

    /**
     * 开发商成员
     */
    private String bmdnMember;
    /**
     * 其他开盘时间
     */
    private String bmdnOthersTime;
    /**
     * 楼盘分期情况
     */
    private String bmdnPartNumber;
    /**
     * 总容积率
     */
    private String bmdnPlotRatio;
    /**
     * 产权费用
     */
    private String bmdnPropCost;
    /**
     * 产权商
     */
    private String bmdnPropComp;


    /**
     * 房型
     */
    private String bmknHouseType;
    /**
     * 电话号码
     */
    private String bmknPhone;
    /**
     * 每平米均价
     */
    private String bmknPrice;
    /**
     * 联系人姓名
     */
    private String bmknTitle;

    /**
     * This getter and the other bmdn getters return null until their setter runs. They return the
     * stored String reference exactly as given, with no trimming or empty-string handling.
     */
    public String getBmdnName() {
        return bmdnName;
    }

    /**
     * Stores the value as given. Calling it with null clears the name back to its unset state.
     */
    public void setBmdnName(String bmdnName) {
        this.bmdnName = bmdnName;
    }

    public String getBmdnDeveloper() {
        return bmdnDeveloper;
    }

    public void setBmdnDeveloper(String bmdnDeveloper) {
        this.bmdnDeveloper = bmdnDeveloper;
    }

    public String getBmdnBuildType() {
        return bmdnBuildType;
    }

    public void setBmdnBuildType(String bmdnBuildType) {
        this.bmdnBuildType = bmdnBuildType;
    }

    public String getBmdnLisence() {
        return bmdnLisence;
    }

    public void setBmdnLisence(String bmdnLisence) {
        this.bmdnLisence = bmdnLisence;
    }

    public String getBmdnPropRightTime() {
        return bmdnPropRightTime;
    }

    public void setBmdnPropRightTime(String bmdnPropRightTime) {
        this.bmdnPropRightTime = bmdnPropRightTime;
    }

    public String getBmdnSaleAddress() {
        return bmdnSaleAddress;
    }

    public void setBmdnSaleAddress(String bmdnSaleAddress) {
        this.bmdnSaleAddress = bmdnSaleAddress;
    }

    public String getBmdnAddress() {
        return bmdnAddress;
    }

    public void setBmdnAddress(String bmdnAddress) {
        this.bmdnAddress = bmdnAddress;
    }

    public String getBmdnGreenRatio() {
        return bmdnGreenRatio;
    }

    public void setBmdnGreenRatio(String bmdnGreenRatio) {
        this.bmdnGreenRatio = bmdnGreenRatio;
    }

    public String getBmdnHousedes() {
        return bmdnHousedes;
    }

    public void setBmdnHousedes(String bmdnHousedes) {
        this.bmdnHousedes = bmdnHousedes;
    }

    public String getBmdnLisenceInformation() {
        return bmdnLisenceInformation;
    }

    public void setBmdnLisenceInformation(String bmdnLisenceInformation) {
        this.bmdnLisenceInformation = bmdnLisenceInformation;
    }

    public String getBmdnOpenTime() {
        return bmdnOpenTime;
    }

    public void setBmdnOpenTime(String bmdnOpenTime) {
        this.bmdnOpenTime = bmdnOpenTime;
    }

    public String getBmdnOthers() {
        return bmdnOthers;
    }

    public void setBmdnOthers(String bmdnOthers) {
        this.bmdnOthers = bmdnOthers;
    }

    public String getBmdnMember() {
        return bmdnMember;
    }

    public void setBmdnMember(String bmdnMember) {
        this.bmdnMember = bmdnMember;
    }

    public String getBmdnOthersTime() {
        return bmdnOthersTime;
    }

    public void setBmdnOthersTime(String bmdnOthersTime) {
        this.bmdnOthersTime = bmdnOthersTime;
    }

    public String getBmdnPartNumber() {
        return bmdnPartNumber;
    }

    public void setBmdnPartNumber(String bmdnPartNumber) {
        this.bmdnPartNumber = bmdnPartNumber;
    }

    public String getBmdnPlotRatio() {
        return bmdnPlotRatio;
    }

    public void setBmdnPlotRatio(String bmdnPlotRatio) {
        this.bmdnPlotRatio = bmdnPlotRatio;
    }

    public String getBmdnPropCost() {
        return bmdnPropCost;
    }

    public void setBmdnPropCost(String bmdnPropCost) {
        this.bmdnPropCost = bmdnPropCost;
    }

    public String getBmdnPropComp() {
        return bmdnPropComp;
    }

    public void setBmdnPropComp(String bmdnPropComp) {
        this.bmdnPropComp = bmdnPropComp;
    }

    /**
     * The bmkn accessors from here on form a separate group from the bmdn ones above, and none of
     * them reads or writes another field.
     */
    public String getBmknHouseType() {
        return bmknHouseType;
    }

    public void setBmknHouseType(String bmknHouseType) {
        this.bmknHouseType = bmknHouseType;
    }

    public String getBmknPhone() {
        return bmknPhone;
    }

    public void setBmknPhone(String bmknPhone) {
        this.bmknPhone = bmknPhone;
    }

    /**
     * The price comes back as the same String that was stored, with no parsing. A value such as
     * "12000.5" stays text here, while the numeric copy lives only in price via setPrice.
     */
    public String getBmknPrice() {
        return bmknPrice;
    }

    public void setBmknPrice(String bmknPrice) {
        this.bmknPrice = bmknPrice;
    }

    public String getBmknTitle() {
        return bmknTitle;
    }

    public void setBmknTitle(String bmknTitle) {
        this.bmknTitle = bmknTitle;
    }

    /**
     * msgkId is an int, so it reads 0 until set, just like bmknId.
     */
    private int msgkId;

    public int getMsgkId() {
        return msgkId;
    }

    public void setMsgkId(int msgkId) {
        this.msgkId = msgkId;
    }

    /**
     * 详情列表
     */
    private List<Release_New_House_Enterprise_Bean> detialList;

    /**
     * Returns the stored list itself, not a copy. Anything a caller adds to or removes from it
     * changes this bean's contents, and the result is null if the setter never ran.
     */
    public List<Release_New_House_Enterprise_Bean> getDetialList() {
        return detialList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here. If the bean
     * is serialized, the list's own class must also be serializable.
     */
    public void setDetialList(List<Release_New_House_Enterprise_Bean> detialList) {
        this.detialList = detialList;
    }

    /**
     * 开发商Id
     */
    private String bmanId;
    /**
     * 开发商头像
     */
    private String bmanPhoto;

    public String getBmanId() {
        return bmanId;
    }

    public void setBmanId(String bmanId) {
        this.bmanId = bmanId;
    }

    public String getBmanPhoto() {
        return bmanPhoto;
    }

    public void setBmanPhoto(String bmanPhoto) {
        this.bmanPhoto = bmanPhoto;
    }

    /**
     * img reuses this class as its element type, so each image entry is itself a full listing
     * object in which typically only a few fields are filled.
     */
    private List<Release_New_House_Enterprise_Bean> img;

    public List<Release_New_House_Enterprise_Bean> getImg() {
        return img;
    }

    public void setImg(List<Release_New_House_Enterprise_Bean> img) {
        this.img = img;
    }

    /**
     * lisenceInformation is stored apart from bmdnLisenceInformation. Setting one never updates
     * the other.
     */
    private String lisenceInformation;

    public String getLisenceInformation() {
        return lisenceInformation;
    }

    public void setLisenceInformation(String lisenceInformation) {
        this.lisenceInformation = lisenceInformation;
    }

    /**
     * 楼盘标题
     */
    private String title;
    /**
     * 楼盘价格
     */
    private double price;
    /**
     * 房型
     */
    private String housetype;
    /**
     * 楼盘名称
     */
    private String name;
    /**
     * 开盘时间
     */
    private String opentime;
    /**
     * 其他开盘时间
     */
    private String otherstime;
    /**
     * 楼盘描述
     */
    private String housedes;
    /**
     * 成员
     */
    private String member;
    /**
     * 楼盘分期
     */
    private String partnumber;
    /**
     * 容积率
     */
    private double plotratio;
    /**
     * 绿化率
     */
    private double greenratio;
    /**
     * 产权年限
     */
    private int proprighttime;
    /**
     * 预售许可证
     */
    private String lisence;
    /**
     * 产权费用
     */
    private double propcost;
    /**
     * 产权商
     */
    private String propcomp;
    /**
     * 开发商
     */
    private String developer;
    /**
     * 销售地址
     */
    private String saleaddress;

    /**
     * 楼盘地址
     */
    private String address;
    /**
     * 楼盘类型
     */
    private String type;
    /**
     * 其它开发商
     */
    private String others;
    /**
     * 电话
     */
    private String phone;

    /**
     * 用户Id
     */
    private int regId;

    /**
     * From here on the getters read the lowercase group, which shares no storage with the bmdn and
     * bmkn fields above.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns 0.0 when unset. An explicit zero price and a missing price therefore look the same.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getHousetype() {
        return housetype;
    }

    public void setHousetype(String housetype) {
        this.housetype = housetype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public String getOtherstime() {
        return otherstime;
    }

    public void setOtherstime(String otherstime) {
        this.otherstime = otherstime;
    }

    public String getHousedes() {
        return housedes;
    }

    public void setHousedes(String housedes) {
        this.housedes = housedes;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getPartnumber() {
        return partnumber;
    }

    public void setPartnumber(String partnumber) {
        this.partnumber = partnumber;
    }

    /**
     * Both plotratio and greenratio are doubles, whereas bmdnPlotRatio and bmdnGreenRatio hold the
     * same kind of data as text.
     */
    public double getPlotratio() {
        return plotratio;
    }

    public void setPlotratio(double plotratio) {
        this.plotratio = plotratio;
    }

    /**
     * Returns the raw double with no range check, so a value such as 35 or 0.35 comes back exactly
     * as it was stored.
     */
    public double getGreenratio() {
        return greenratio;
    }

    public void setGreenratio(double greenratio) {
        this.greenratio = greenratio;
    }

    /**
     * proprighttime is an int. A fractional count of years cannot be stored here, while
     * bmdnPropRightTime can hold any text.
     */
    public int getProprighttime() {
        return proprighttime;
    }

    public void setProprighttime(int proprighttime) {
        this.proprighttime = proprighttime;
    }

    public String getLisence() {
        return lisence;
    }

    public void setLisence(String lisence) {
        this.lisence = lisence;
    }

    /**
     * Returns 0.0 until set. It has no connection to the String-typed bmdnPropCost.
     */
    public double getPropcost() {
        return propcost;
    }

    public void setPropcost(double propcost) {
        this.propcost = propcost;
    }

    public String getPropcomp() {
        return propcomp;
    }

    public void setPropcomp(String propcomp) {
        this.propcomp = propcomp;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getSaleaddress() {
        return saleaddress;
    }

    public void setSaleaddress(String saleaddress) {
        this.saleaddress = saleaddress;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns 0 until set. As with the other int ids in this class, 0 stands for "not set".
     */
    public int getRegId() {
        return regId;
    }

    public void setRegId(int regId) {
        this.regId = regId;
    }
}
