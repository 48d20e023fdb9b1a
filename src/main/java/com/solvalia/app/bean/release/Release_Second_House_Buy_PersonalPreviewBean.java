/*
 * Gathers the text of a personal wanted-to-buy second-hand house listing so it can be shown in a
 * preview: title, house type, room layout, floor area, price, extra notes, contact and phone. Each
 * accessor is a plain pass-through with no validation, and a field left unset reads as null.
 */
package com.solvalia.app.bean.release;

import java.io.Serializable;

/**
 * 个人求购二手房发布的预览
 */
public class Release_Second_House_Buy_PersonalPreviewBean implements Serializable {

    private String title;// 标题
    private String houseType;// 房屋类型
    private String roomType;// 户型
    /**
     * Floor area and price are held as text, so whatever units or formatting the form produced are
     * shown as they are, and nothing here parses or checks them.
     */
    private String area;// 面积
    private String price;// 价格
    private String moreInfo;// 补充说明
    private String connect;// 联系人
    private String phone;// 手机号

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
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

    public String getMoreInfo() {
        return moreInfo;
    }

    public void setMoreInfo(String moreInfo) {
        this.moreInfo = moreInfo;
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
