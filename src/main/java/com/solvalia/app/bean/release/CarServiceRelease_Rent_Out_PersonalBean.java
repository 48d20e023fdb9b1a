/*
 * Holds, as plain strings, the fields of a personal car-service rental listing shown in a preview:
 * title, service type, service area, address, description, contact and phone. Each private field
 * has a matching getter and setter that stores or returns the value with no checks, so a field
 * that was never set reads back as null. Because the class is Serializable, an instance can be put
 * into an Intent or Bundle extra.
 */
package com.solvalia.app.bean.release;

import java.io.Serializable;

/**
 * 个人汽车服务（出租）发布的预览
 */
public class CarServiceRelease_Rent_Out_PersonalBean implements Serializable {

    private String title;// 标题
    private String type;// 服务类型
    private String area;// 服务区域
    private String addr;// 地址
    private String detailInfo;// 详细描述
    private String connect;// 联系人
    /**
     * The phone number is kept as a String, so leading zeros or a plus sign survive and no format
     * is enforced here.
     */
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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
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
