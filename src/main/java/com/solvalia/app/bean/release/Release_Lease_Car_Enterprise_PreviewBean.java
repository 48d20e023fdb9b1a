/*
 * Carries the four text fields shown when previewing an enterprise car-lease listing: title,
 * service type, service area and detailed description. The accessors store and return values
 * unchanged, giving null for anything never set. Because the class is Serializable, the object can
 * be passed as an extra.
 */
package com.solvalia.app.bean.release;

import java.io.Serializable;

/**
 * 企业租车发布的预览
 */
public class Release_Lease_Car_Enterprise_PreviewBean implements Serializable {

    private String title;// 标题
    private String type;// 服务类型
    private String serviceArea;// 服务区域
    private String detailInfo;// 详细描述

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
}
