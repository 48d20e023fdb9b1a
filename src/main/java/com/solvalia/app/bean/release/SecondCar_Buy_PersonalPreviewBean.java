/*
 * Collects the text of a personal wanted-to-buy used-car listing for preview: title, car model,
 * area, description, contact and phone. The getters and setters pass values through untouched,
 * leaving null for any field that was not set.
 */
package com.solvalia.app.bean.release;

import java.io.Serializable;

/**
 * 个人求购二手车发布的预览
 */
public class SecondCar_Buy_PersonalPreviewBean implements Serializable {

    private String title;// 标题
    private String type;// 车型
    /**
     * Holds the region as text, under the same name serviceArea that the enterprise lease preview
     * bean uses.
     */
    private String serviceArea;// 区域
    private String detailInfo;// 详细描述
    private String connect;// 联系人
    private String phone;// 手机号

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

    public String getServiceArea() {
        return serviceArea;
    }

    public void setServiceArea(String serviceArea) {
        this.serviceArea = serviceArea;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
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
}
