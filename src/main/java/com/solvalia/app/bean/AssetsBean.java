/*
 * Serializable holder for one account record: a balance plus a bill entry's title, amount and
 * time, all kept as strings.
 */
package com.solvalia.app.bean;

import java.io.Serializable;

/**
 * 我的资产与账单
 */
public class AssetsBean implements Serializable {

    private String money;// 余额
    private String title;// 账单标题
    /**
     * The sign is part of the text, for example "-20.00" for spending, so callers must parse it
     * before doing any arithmetic.
     */
    private String payMoney;// 金额，负数为支出
    private String createTime;// 时间

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
