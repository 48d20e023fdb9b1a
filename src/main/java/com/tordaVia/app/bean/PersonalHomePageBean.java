/*
 * Holds the data for a personal home page. One field group forms a profile: photo, nickname, real
 * name, registration time and certification flags. A second group describes a single published
 * post. userPublishList holds instances of this same class, so an outer instance can carry the
 * profile while each list element carries one post's id, industry id, time, supply or demand type
 * and title. All values, times included, are strings stored and returned unchanged.
 */
package com.tordaVia.app.bean;

import java.util.List;

/**
 * 描述: 个人主页实体类
 */

public class PersonalHomePageBean {

    private String photo;
    private String nickname;
    private String realNameCer;
    private String realName;
    private String industryCer;
    /**
     * Registration time is text, so any date handling or sorting must parse it first.
     */
    private String regtime;
    private String phoneCer;

    private String detailId;
    private String intyId;
    private String postTime;
    private String supplyDemand;
    private String title;

    /**
     * Elements share the full field set, and the profile fields in them stay null unless set. The
     * getter returns the stored list itself, so edits made through it change this bean.
     */
    private List<PersonalHomePageBean> userPublishList;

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

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public String getSupplyDemand() {
        return supplyDemand;
    }

    public void setSupplyDemand(String supplyDemand) {
        this.supplyDemand = supplyDemand;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIndustryCer() {
        return industryCer;
    }

    public void setIndustryCer(String industryCer) {
        this.industryCer = industryCer;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRealNameCer() {
        return realNameCer;
    }

    public void setRealNameCer(String realNameCer) {
        this.realNameCer = realNameCer;
    }

    public String getRegtime() {
        return regtime;
    }

    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }

    public String getPhoneCer() {
        return phoneCer;
    }

    public void setPhoneCer(String phoneCer) {
        this.phoneCer = phoneCer;
    }

    public List<PersonalHomePageBean> getUserPublishList() {
        return userPublishList;
    }

    public void setUserPublishList(List<PersonalHomePageBean> userPublishList) {
        this.userPublishList = userPublishList;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
