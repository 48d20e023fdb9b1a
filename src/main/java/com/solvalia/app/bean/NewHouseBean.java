/*
 * Carries one company-listed house, serving both as a row in new-house, second-hand and rental
 * lists and as the full detail record. The img list holds instances of this same class, each of
 * which is read through imgAddr. paramList holds RegionBean entries for the parameter table. Three
 * separate id fields for the three listing kinds sit beside a generic detailId, so a given
 * instance may have only some of them set. Every value is a String or a list, so numbers such as
 * price and area are text, and unset fields are null.
 */
package com.solvalia.app.bean;

import com.solvalia.app.bean.condition.RegionBean;

import java.io.Serializable;
import java.util.List;

/**
 * 企业房源（新房、二手房、租房）列表项与详情
 */
public class NewHouseBean implements Serializable {

    private String title;// 标题
    private String houseName;// 楼盘名称
    private String houseType;// 户型
    private String area;// 面积
    private String price;// 价格
    private String payWay;// 付款方式
    private String describe;// 描述
    /**
     * detaile is a separate field from describe; the two hold different text and are set
     * independently.
     */
    private String detaile;// 楼盘详情
    private String photo;// 图片地址
    private String imgAddr;// 图片地址（img 中的条目）
    /**
     * This is a self-typed list: each element is a NewHouseBean carrying one picture in imgAddr,
     * so building a gallery means reading imgAddr from every element. The list itself may be null
     * or empty.
     */
    private List<NewHouseBean> img;// 图片集合
    /**
     * Parameter rows use RegionBean from the condition package, so changes to that class change
     * how these rows are read.
     */
    private List<RegionBean> paramList;// 参数
    private String address;// 地址
    private String buildAddr;// 楼盘地址
    private String saleAddr;// 售楼地址
    private String salePhone;// 售楼电话
    private String proManaCom;// 物业公司
    /**
     * Publish time is plain text with no format enforced, so sorting by it is only as reliable as
     * the string layout.
     */
    private String publishTime;// 发布时间
    private String companyName;// 商家名称
    private String companyPhone;// 商家电话
    private String connect;// 联系人
    private String phone;// 联系电话
    private String account;// 发布人账号
    private String userId;// 发布人编号
    /**
     * bmdnId, bmdhId and bmdrId are separate fields for new, second-hand and rental listings.
     * Nothing here ties them together or requires exactly one to be set.
     */
    private String bmdnId;// 新房编号
    private String bmdhId;// 二手房编号
    private String bmdrId;// 租房编号
    private String detailId;// 详情编号
    private String intyId;// 行业编号
    /**
     * This flag is a String rather than a boolean, so a check for the not-collected state compares
     * against the text 0. A null value is a separate case that such a comparison does not cover.
     */
    private String isCollected;// 是否已收藏，0 未收藏
    /**
     * isCollected and favoriteId are set separately and nothing here keeps them consistent, so
     * code that changes the collected state needs to update both.
     */
    private String favoriteId;// 收藏编号

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getDetaile() {
        return detaile;
    }

    public void setDetaile(String detaile) {
        this.detaile = detaile;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getImgAddr() {
        return imgAddr;
    }

    public void setImgAddr(String imgAddr) {
        this.imgAddr = imgAddr;
    }

    public List<NewHouseBean> getImg() {
        return img;
    }

    /**
     * Stores the passed list itself, so later edits to that list are visible through getImg.
     */
    public void setImg(List<NewHouseBean> img) {
        this.img = img;
    }

    public List<RegionBean> getParamList() {
        return paramList;
    }

    public void setParamList(List<RegionBean> paramList) {
        this.paramList = paramList;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBuildAddr() {
        return buildAddr;
    }

    public void setBuildAddr(String buildAddr) {
        this.buildAddr = buildAddr;
    }

    public String getSaleAddr() {
        return saleAddr;
    }

    public void setSaleAddr(String saleAddr) {
        this.saleAddr = saleAddr;
    }

    public String getSalePhone() {
        return salePhone;
    }

    public void setSalePhone(String salePhone) {
        this.salePhone = salePhone;
    }

    public String getProManaCom() {
        return proManaCom;
    }

    public void setProManaCom(String proManaCom) {
        this.proManaCom = proManaCom;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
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

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBmdnId() {
        return bmdnId;
    }

    public void setBmdnId(String bmdnId) {
        this.bmdnId = bmdnId;
    }

    public String getBmdhId() {
        return bmdhId;
    }

    public void setBmdhId(String bmdhId) {
        this.bmdhId = bmdhId;
    }

    public String getBmdrId() {
        return bmdrId;
    }

    public void setBmdrId(String bmdrId) {
        this.bmdrId = bmdrId;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getIntyId() {
        return intyId;
    }

    public void setIntyId(String intyId) {
        this.intyId = intyId;
    }

    public String getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(String isCollected) {
        this.isCollected = isCollected;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }
}
