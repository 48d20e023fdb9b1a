/*
 * Serializable holder for one saved favourite: its title, picture and publish time, the detail id
 * and industry id of the saved item, a supply-or-demand marker and the favourite's own id. Every
 * field is a string with a plain getter and setter.
 */
package com.solvalia.app.bean;

import java.io.Serializable;

/**
 * 我的收藏
 */
public class CollectionBean implements Serializable {

    private String title;// 标题
    private String photo;// 图片地址
    private String publishTime;// 发布时间
    /**
     * Same field names as in CarBean, so these values can be carried between the two beans as they
     * are.
     */
    private String detailId;// 详情编号
    private String intyId;// 行业编号
    private String supplydemand;// 供求
    /**
     * Distinct from detailId: this identifies the saved favourite entry, while detailId identifies
     * the item it refers to.
     */
    private String favoriteId;// 收藏编号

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

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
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

    public String getSupplydemand() {
        return supplydemand;
    }

    public void setSupplydemand(String supplydemand) {
        this.supplydemand = supplydemand;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }
}
