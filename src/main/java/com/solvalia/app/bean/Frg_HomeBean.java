/*
 * Models both a whole home-page data set and each entry inside it with the same class. The six
 * list fields carry the carousel, hot listings, brands and news, and each element of those lists
 * is another Frg_HomeBean that uses the scalar fields such as title, photo and price. Because the
 * type refers to itself, one instance can hold lists of instances of the same class. Nothing
 * enforces which fields a given instance fills, and an unset field stays null.
 */
package com.solvalia.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页与频道首页的数据：轮播、热门车源/房源、热门品牌、热门资讯，
 * 各列表的条目也用本类
 */
public class Frg_HomeBean implements Serializable {

    /**
     * Any of these list fields may be null when it was never set, so callers must check before
     * iterating.
     */
    private List<Frg_HomeBean> slideList;// 轮播图
    private List<Frg_HomeBean> hotCarList;// 热门车源
    private List<Frg_HomeBean> hotHouseList;// 热门房源
    private List<Frg_HomeBean> hotBrandList;// 热门品牌
    private List<Frg_HomeBean> hotCarInformationList;// 汽车资讯
    private List<Frg_HomeBean> hotHouseInformationList;// 房产资讯
    private String title;// 标题
    private String photo;// 图片地址
    private String detail;// 简介
    private String price;// 价格
    /**
     * Stored as one unsplit string, and splitting on the vertical bar is left to the reader.
     * String.split takes a regular expression, so the bar must be escaped there or it matches
     * every position.
     */
    private String keyword;// 特色标签，以|分隔
    private String url;// 资讯链接
    /**
     * jumpId and jumpType both hold a jump category as plain strings. Nothing here relates one to
     * the other or requires either to be set.
     */
    private String jumpId;// 跳转类别
    private String jumpType;// 跳转类别（频道首页）
    private String detailId;// 详情编号
    private String userId;// 发布人编号

    public List<Frg_HomeBean> getSlideList() {
        return slideList;
    }

    /**
     * Stores the caller's list itself, not a copy, so the bean and the caller share it and later
     * edits show through the getter; the other list setters behave the same way.
     */
    public void setSlideList(List<Frg_HomeBean> slideList) {
        this.slideList = slideList;
    }

    public List<Frg_HomeBean> getHotCarList() {
        return hotCarList;
    }

    public void setHotCarList(List<Frg_HomeBean> hotCarList) {
        this.hotCarList = hotCarList;
    }

    public List<Frg_HomeBean> getHotHouseList() {
        return hotHouseList;
    }

    public void setHotHouseList(List<Frg_HomeBean> hotHouseList) {
        this.hotHouseList = hotHouseList;
    }

    public List<Frg_HomeBean> getHotBrandList() {
        return hotBrandList;
    }

    public void setHotBrandList(List<Frg_HomeBean> hotBrandList) {
        this.hotBrandList = hotBrandList;
    }

    public List<Frg_HomeBean> getHotCarInformationList() {
        return hotCarInformationList;
    }

    public void setHotCarInformationList(List<Frg_HomeBean> hotCarInformationList) {
        this.hotCarInformationList = hotCarInformationList;
    }

    public List<Frg_HomeBean> getHotHouseInformationList() {
        return hotHouseInformationList;
    }

    public void setHotHouseInformationList(List<Frg_HomeBean> hotHouseInformationList) {
        this.hotHouseInformationList = hotHouseInformationList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJumpId() {
        return jumpId;
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
