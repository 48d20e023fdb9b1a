/*
 * Carries one personal house post, covering second-hand sale, rental, wanted-to-buy and
 * wanted-to-rent, both as a list row and as the detail record. The imgUrl list holds instances of
 * this same class, each carrying one picture in photo, and table holds RegionBean rows for the
 * parameter grid. Several names differ from NewHouseBean for the same ideas: housetype and payway
 * versus houseType and payWay, and postDate versus publishTime. Code copying between the two
 * classes must therefore map each name by hand. Unset Strings are null and unset ints are 0.
 */
package com.solvalia.app.bean;

import com.solvalia.app.bean.condition.RegionBean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人房源（二手房、租房、求购、求租）列表项与详情
 */
public class SecondHouseBean implements Serializable {

    /**
     * id is an int and reads 0 when unset. detailId is a separate String, and the two fields are
     * independent.
     */
    private int id;// 编号
    private String title;// 标题
    private String type;// 类型
    private String housetype;// 户型
    private String area;// 面积
    private String price;// 价格
    private String payway;// 付款方式
    private String describe;// 描述
    private String address;// 地址
    /**
     * To list a gallery, read photo from every element of imgUrl. The list may be null or empty.
     */
    private String photo;// 图片地址（imgUrl 中的条目）
    private List<SecondHouseBean> imgUrl;// 图片集合
    /**
     * Parameter rows are RegionBean entries from the condition package, the same type NewHouseBean
     * uses in paramList.
     */
    private List<RegionBean> table;// 参数
    private String postDate;// 发布日期
    private String connect;// 联系人
    private String phone;// 联系电话
    private String account;// 发布人账号
    /**
     * roleId is an int, so an unset role reads 0 rather than null.
     */
    private int roleId;// 发布人角色
    private String userId;// 发布人编号
    private String detailId;// 详情编号
    private String intyId;// 行业编号
    /**
     * isCollected and favoriteId are Strings set independently. A check for the not-collected
     * state compares against the text 0, and null is a separate case that needs its own check.
     */
    private String isCollected;// 是否已收藏，0 未收藏
    private String favoriteId;// 收藏编号

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHousetype() {
        return housetype;
    }

    public void setHousetype(String housetype) {
        this.housetype = housetype;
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

    public String getPayway() {
        return payway;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public List<SecondHouseBean> getImgUrl() {
        return imgUrl;
    }

    /**
     * Stores the caller's list itself rather than a copy, so edits to it show through getImgUrl.
     */
    public void setImgUrl(List<SecondHouseBean> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<RegionBean> getTable() {
        return table;
    }

    public void setTable(List<RegionBean> table) {
        this.table = table;
    }

    public String getPostDate() {
        return postDate;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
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
