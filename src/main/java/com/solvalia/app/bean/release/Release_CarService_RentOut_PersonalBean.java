/*
 * Holds a personal car-service rental listing as plain mutable fields with accessors and no logic.
 * The autos fields describe the listing and the autoa fields describe one picture. The two lists
 * hold further instances of this class, so the listing and its pictures share one type.
 */
package com.solvalia.app.bean.release;

import java.util.List;

public class Release_CarService_RentOut_PersonalBean {
    private String autosTitle;
    /**
     * autosAddress has no field of the same name in CarServiceRelease_Bag_PersonalBean.
     */
    private String autosAddress;
    private String autosConnect;
    private String autosPhone;
    private String autosType;
    private String autosIntroduce;
    /**
     * An int here but a String in CarServiceRelease_Bag_PersonalBean. Because it is a primitive,
     * it reads 0 until set, so an unset id and an id of 0 look the same.
     */
    private int autosServiceAreaId;
    private int msgkId;
    /**
     * Typed to this class and null until set. The getters return the held reference, not a copy.
     */
    private List<Release_CarService_RentOut_PersonalBean> detialList;
    private List<Release_CarService_RentOut_PersonalBean> img;
    /**
     * autoaId is a String while autoaOrder is an int, so the two need different handling when
     * copied from text input.
     */
    private String autoaId;
    /**
     * Because autoaOrder is an int, picture order compares numerically, unlike the String order
     * fields in the other beans.
     */
    private int autoaOrder;
    private int userId;
    private String autoaPhoto;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAutosTitle() {
        return autosTitle;
    }

    public void setAutosTitle(String autosTitle) {
        this.autosTitle = autosTitle;
    }

    public String getAutosAddress() {
        return autosAddress;
    }

    public void setAutosAddress(String autosAddress) {
        this.autosAddress = autosAddress;
    }

    public String getAutosConnect() {
        return autosConnect;
    }

    public void setAutosConnect(String autosConnect) {
        this.autosConnect = autosConnect;
    }

    public String getAutosPhone() {
        return autosPhone;
    }

    public void setAutosPhone(String autosPhone) {
        this.autosPhone = autosPhone;
    }

    public String getAutosType() {
        return autosType;
    }

    public void setAutosType(String autosType) {
        this.autosType = autosType;
    }

    public String getAutosIntroduce() {
        return autosIntroduce;
    }

    public void setAutosIntroduce(String autosIntroduce) {
        this.autosIntroduce = autosIntroduce;
    }

    public int getMsgkId() {
        return msgkId;
    }

    public void setMsgkId(int msgkId) {
        this.msgkId = msgkId;
    }

    public List<Release_CarService_RentOut_PersonalBean> getImg() {
        return img;
    }

    public void setImg(List<Release_CarService_RentOut_PersonalBean> img) {
        this.img = img;
    }

    public String getAutoaId() {
        return autoaId;
    }

    public void setAutoaId(String autoaId) {
        this.autoaId = autoaId;
    }

    public int getAutoaOrder() {
        return autoaOrder;
    }

    public void setAutoaOrder(int autoaOrder) {
        this.autoaOrder = autoaOrder;
    }

    public String getAutoaPhoto() {
        return autoaPhoto;
    }

    public void setAutoaPhoto(String autoaPhoto) {
        this.autoaPhoto = autoaPhoto;
    }

    public List<Release_CarService_RentOut_PersonalBean> getDetialList() {
        return detialList;
    }

    public void setDetialList(List<Release_CarService_RentOut_PersonalBean> detialList) {
        this.detialList = detialList;
    }

    /**
     * Returns the int id. Unlike CarServiceRelease_Bag_PersonalBean, this class has no snake_case
     * duplicate of it.
     */
    public int getAutosServiceAreaId() {
        return autosServiceAreaId;
    }

    public void setAutosServiceAreaId(int autosServiceAreaId) {
        this.autosServiceAreaId = autosServiceAreaId;
    }
}
