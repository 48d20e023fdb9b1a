/*
 * Holds one item in the user's list of their own published posts: its title, image and publish
 * time, plus the ids that go with it. Every field is a String and stays null until set.
 */
package com.solvalia.app.bean;

import java.io.Serializable;

/**
 * 我的发布
 */
public class MyReleaseBean implements Serializable {

    private String title;// 标题
    private String photo;// 图片地址
    private String publishTime;// 发布时间
    /**
     * The identity code is a String, not an int, so a check against the 0 to 3 range needs parsing
     * or string equality. Nothing here rejects values outside that range or a null.
     */
    private String identity;// 身份，决定可做的操作（0-3）
    private String identityName;// 身份名称
    private String detailId;// 详情编号
    /**
     * intyId is a String here, while UserBean and ProvinceBean keep an int with the same name, so
     * passing it between them needs conversion.
     */
    private String intyId;// 行业编号
    /**
     * The supply or demand flag is free text, and this class does not restrict its values.
     */
    private String supplyDemand;// 供求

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

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getIdentityName() {
        return identityName;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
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

    public String getSupplyDemand() {
        return supplyDemand;
    }

    public void setSupplyDemand(String supplyDemand) {
        this.supplyDemand = supplyDemand;
    }
}
