/*
 * Carries promotion data for a product, a plan and a promotion order in one serializable class.
 * All values are strings except the coin amount, and every accessor reads or writes one field
 * directly, with no parsing or checks. A bean can hold further ExtendBean items in extendlist, so
 * one instance may act as a container whose list holds the individual plans or orders. Because the
 * class is Serializable, every object reachable from it must also be serializable, including the
 * list implementation put into extendlist, or writing it out fails.
 */
package com.tordaVia.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述: 推广用实体bean类
 */
public class ExtendBean implements Serializable {

    private String detailId;    //推广id
    private String keyOrDetailId;   //产品id
    private String intyId;  //行业id
    private String extendId;    //方案id
    private String title;   //标题
    /**
     * Price and the other money amounts are kept as text, so any sum or comparison needs the
     * caller to parse them. An empty or non-numeric value is stored as given.
     */
    private String price;   //产品价格 总费用
    private String spendMoney;  //花费的钱
    private String photo;   //产品图片
    private String publishTime; //发布时间
    private String supplydemand;    //发布类型 （供给或需求）

    /**
     * Stays null until setExtendlist is called, so readers should check for null before iterating.
     */
    private List<ExtendBean> extendlist;
    private String days;  //方案时长
    private String clickPrice;  //点击单价
    private String planId;  //套餐id
    private String regiId;  //地区id
    private String extendCount; //推广次数
    /**
     * Unlike the string fields, this primitive starts at 0.0 rather than null, so an unset value
     * cannot be told apart from zero coins.
     */
    private double payCoin;   //可支付金币数

    /**
     * 推广订单
     */

    private String extendTime;  //推广时间
    private String extendUseable;   //剩余可推广次数
    private String limit;   //限制
    private String context; //推广内容


    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getRegiId() {
        return regiId;
    }

    public void setRegiId(String regiId) {
        this.regiId = regiId;
    }

    public String getClickPrice() {
        return clickPrice;
    }

    public void setClickPrice(String clickPrice) {
        this.clickPrice = clickPrice;
    }

    public String getSupplydemand() {
        return supplydemand;
    }

    public void setSupplydemand(String supplydemand) {
        this.supplydemand = supplydemand;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getExtendCount() {
        return extendCount;
    }

    public void setExtendCount(String extendCount) {
        this.extendCount = extendCount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpendMoney() {
        return spendMoney;
    }

    public void setSpendMoney(String spendMoney) {
        this.spendMoney = spendMoney;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getKeyOrDetailId() {
        return keyOrDetailId;
    }

    public void setKeyOrDetailId(String keyOrDetailId) {
        this.keyOrDetailId = keyOrDetailId;
    }

    public String getIntyId() {
        return intyId;
    }

    public void setIntyId(String intyId) {
        this.intyId = intyId;
    }

    public String getExtendId() {
        return extendId;
    }

    public void setExtendId(String extendId) {
        this.extendId = extendId;
    }

    public String getExtendTime() {
        return extendTime;
    }

    public void setExtendTime(String extendTime) {
        this.extendTime = extendTime;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getExtendUseable() {
        return extendUseable;
    }

    public void setExtendUseable(String extendUseable) {
        this.extendUseable = extendUseable;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getPayCoin() {
        return payCoin;
    }

    public void setPayCoin(double payCoin) {
        this.payCoin = payCoin;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result also change
     * this bean.
     */
    public List<ExtendBean> getExtendlist() {
        return extendlist;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up here.
     */
    public void setExtendlist(List<ExtendBean> extendlist) {
        this.extendlist = extendlist;
    }
}
