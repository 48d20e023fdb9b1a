/*
 * Holds an enterprise car-lease listing as plain mutable fields with accessors and no logic. The
 * fields type, title, area, areaId and discribe sit alongside the bmdrc fields for the listing and
 * the bmarc fields for one picture. The two lists hold further instances of this class, so the
 * listing and its pictures share one type.
 */
package com.solvalia.app.bean.release;

import java.util.List;

/**
 * Not Serializable, unlike CarServiceRelease_Bag_PersonalBean.
 */
public class Release_Lease_Car_Enterprise_Bean  {
    /**
     * Fields have package access, so any class in com.solvalia.app.bean.release can read or
     * write them directly without the accessors.
     */
    int type;
    String title;
    String area;
    String areaId;
    /**
     * discribe and bmdrcDescribe are separate fields, so setting one leaves the other unchanged.
     */
    String discribe;
    String bmdrcServiceType;
    String  bmdrcServiceRegion;
    String   bmdrcDescribe;
    String  bmdrcTitle;
    String bmarcId;
    /**
     * Both lists are null until set, and the getters return the held reference, not a copy.
     */
    List<Release_Lease_Car_Enterprise_Bean>detialList;
    String bmarcPhoto;
    List<Release_Lease_Car_Enterprise_Bean>img;
    /**
     * msgkId is a String here, whereas HouseRent_EnterpriseBean and
     * Release_CarService_RentOut_PersonalBean use an int.
     */
    String msgkId;

    public String getBmarcId() {
        return bmarcId;
    }

    public void setBmarcId(String bmarcId) {
        this.bmarcId = bmarcId;
    }

    public String getMsgkId() {
        return msgkId;
    }

    public void setMsgkId(String msgkId) {
        this.msgkId = msgkId;
    }

    public List<Release_Lease_Car_Enterprise_Bean> getDetialList() {
        return detialList;
    }

    public void setDetialList(List<Release_Lease_Car_Enterprise_Bean> detialList) {
        this.detialList = detialList;
    }

    public String getBmarcPhoto() {
        return bmarcPhoto;
    }

    public void setBmarcPhoto(String bmarcPhoto) {
        this.bmarcPhoto = bmarcPhoto;
    }

    public List<Release_Lease_Car_Enterprise_Bean> getImg() {
        return img;
    }

    public void setImg(List<Release_Lease_Car_Enterprise_Bean> img) {
        this.img = img;
    }

    /**
     * The matching setArea appears further down, after the bmdrc accessors, and both act on the
     * same area field.
     */
    public String getArea() {
        return area;
    }

    public String getBmdrcDescribe() {
        return bmdrcDescribe;
    }

    public void setBmdrcDescribe(String bmdrcDescribe) {
        this.bmdrcDescribe = bmdrcDescribe;
    }

    public String getBmdrcServiceRegion() {
        return bmdrcServiceRegion;
    }

    public void setBmdrcServiceRegion(String bmdrcServiceRegion) {
        this.bmdrcServiceRegion = bmdrcServiceRegion;
    }

    public String getBmdrcServiceType() {
        return bmdrcServiceType;
    }

    public void setBmdrcServiceType(String bmdrcServiceType) {
        this.bmdrcServiceType = bmdrcServiceType;
    }

    public String getBmdrcTitle() {
        return bmdrcTitle;
    }

    public void setBmdrcTitle(String bmdrcTitle) {
        this.bmdrcTitle = bmdrcTitle;
    }




    public void setArea(String area) {
        this.area = area;
    }
    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDiscribe() {
        return discribe;
    }

    public void setDiscribe(String discribe) {
        this.discribe = discribe;
    }

    /**
     * type is a primitive int, so it reads 0 until setType is called.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
