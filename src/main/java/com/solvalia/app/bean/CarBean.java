/*
 * Serializable model shared by car lists and detail screens for new cars, used cars, rental cars
 * and car services, so most fields are filled only for some of these kinds. Images can arrive as
 * photo, as img entries whose address is in imgAddr, or as imgUrl entries. Parameters can arrive
 * as paramList or as table. The record's identity is spread over id, bmdcId, bmdncId, bmdrcId and
 * detailId. intyId tells the kinds apart; for example, the search list treats "43" as a used car.
 */
package com.solvalia.app.bean;

import com.solvalia.app.bean.condition.RegionBean;

import java.io.Serializable;
import java.util.List;

/**
 * 车源（新车、二手车、租车、汽车服务）列表项与详情
 */
public class CarBean implements Serializable {

    private String title;// 标题
    private String carName;// 车名
    private String type;// 类型
    private String price;// 价格
    /**
     * Text, not a number. The search list appends 公里 to it as given.
     */
    private String km;// 已行驶里程
    /**
     * The search list shows this, followed by 上牌, only when intyId is "43".
     */
    private String cardOnTime;// 上牌时间
    private String config;// 配置
    private String describe;// 描述
    private String photo;// 图片地址
    /**
     * Filled on the CarBean elements inside img, where each element stands for one picture.
     */
    private String imgAddr;// 图片地址（img 中的条目）
    /**
     * Each image is a nested CarBean, so a detail bean holds a list of beans of its own type.
     */
    private List<CarBean> img;// 图片集合
    private List<CarBean> imgUrl;// 图片集合（个人发布）
    private List<RegionBean> paramList;// 参数
    /**
     * paramList and table are separate lists of RegionBean. Nothing copies one into the other, so
     * a screen must read whichever its data fills.
     */
    private List<RegionBean> table;// 参数（个人发布）
    private String address;// 地址
    private String regiArea;// 所在地区
    private String serviceArea;// 服务区域
    /**
     * serviceArea, serviceRegion and regiArea are distinct strings with no link between them here.
     */
    private String serviceRegion;// 服务范围
    private String serviceType;// 服务类型
    private String time;// 时间
    private String postDate;// 发布日期
    /**
     * time, postDate and publishTime are three independent strings, and no conversion between them
     * happens in this class.
     */
    private String publishTime;// 发布时间
    private String companyName;// 商家名称
    private String userName;// 发布人
    /**
     * userName and uname are separate fields for the publisher, and neither falls back to the
     * other.
     */
    private String uname;// 发布人
    private String connect;// 联系人
    private String phone;// 联系电话
    private String account;// 发布人账号
    /**
     * roleId, id and bmdrcId are ints, so they read 0 when unset, while the string fields read
     * null.
     */
    private int roleId;// 发布人角色
    private String userId;// 发布人编号
    private int id;// 编号（个人发布）
    private String bmdcId;// 二手车编号
    private String bmdncId;// 新车编号
    /**
     * An int, while bmdcId and bmdncId are strings, so code handling the three ids must match each
     * type.
     */
    private int bmdrcId;// 租车编号
    private String detailId;// 详情编号
    private String intyId;// 行业编号
    /**
     * Held as text, so test it with equals("0") instead of a numeric comparison.
     */
    private String isCollected;// 是否已收藏，0 未收藏
    private String favoriteId;// 收藏编号

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public String getCardOnTime() {
        return cardOnTime;
    }

    public void setCardOnTime(String cardOnTime) {
        this.cardOnTime = cardOnTime;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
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

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public List<CarBean> getImg() {
        return img;
    }

    public void setImg(List<CarBean> img) {
        this.img = img;
    }

    public List<CarBean> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<CarBean> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<RegionBean> getParamList() {
        return paramList;
    }

    public void setParamList(List<RegionBean> paramList) {
        this.paramList = paramList;
    }

    public List<RegionBean> getTable() {
        return table;
    }

    public void setTable(List<RegionBean> table) {
        this.table = table;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRegiArea() {
        return regiArea;
    }

    public void setRegiArea(String regiArea) {
        this.regiArea = regiArea;
    }

    public String getServiceArea() {
        return serviceArea;
    }

    public void setServiceArea(String serviceArea) {
        this.serviceArea = serviceArea;
    }

    public String getServiceRegion() {
        return serviceRegion;
    }

    public void setServiceRegion(String serviceRegion) {
        this.serviceRegion = serviceRegion;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPostDate() {
        return postDate;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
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

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBmdcId() {
        return bmdcId;
    }

    public void setBmdcId(String bmdcId) {
        this.bmdcId = bmdcId;
    }

    public String getBmdncId() {
        return bmdncId;
    }

    public void setBmdncId(String bmdncId) {
        this.bmdncId = bmdncId;
    }

    public int getBmdrcId() {
        return bmdrcId;
    }

    public void setBmdrcId(int bmdrcId) {
        this.bmdrcId = bmdrcId;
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
