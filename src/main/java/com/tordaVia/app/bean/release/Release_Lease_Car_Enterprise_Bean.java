/*
 * Holds an enterprise car-lease release and its nested entries in one mutable class whose
 * accessors only get or set one field. The fields have no access modifier, so other classes in
 * this package can read and write them directly without going through the accessors. The img and
 * detialList lists hold instances of this same class, so each entry carries the full field set and
 * uses only the part it needs.
 */
package com.tordaVia.app.bean.release;

import java.util.List;

public class Release_Lease_Car_Enterprise_Bean {


    /**
     * msgkId : 9
     * bmarcPhoto : 啊啊啊噢噢噢噢噢噢
     * img : [{"order":"","carId":"","photo":""}]
     */
    String bmarcId;
    /**
     * msgkId is text here, while HouseRent_EnterpriseBean keeps it as an int.
     */
    String msgkId;
    String bmarcPhoto;
    List<Release_Lease_Car_Enterprise_Bean>  img;

    /**
     * bmdrcTitle : 巴巴多多多多
     * bmdrcServiceRegion : 呢呢呢
     * detialList : [{"carId":"bbb","order":"1"},{"carId":"dada","order":"11"}]
     * bmdrcServiceType : 啦啦啦德
     * bmdrcDescribe : 发得到得到得记得
     * areaId : 2
     * area : 上海
     */

    String bmdrcTitle;
    /**
     * bmdrcServiceRegion and area are separate fields, so setting one leaves the other unchanged.
     */
    String bmdrcServiceRegion;
    List<Release_Lease_Car_Enterprise_Bean>  detialList;
    String bmdrcServiceType;
    String bmdrcDescribe;
    /**
     * areaId is kept as text, such as "2" in the sample, so any numeric use needs parsing by the
     * caller.
     */
    String areaId;
    String area;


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
    /**
     * title and discribe are separate from bmdrcTitle and bmdrcDescribe, so getTitle never reads
     * bmdrcTitle.
     */
    String title;
    String discribe;

    /**
     * type is an int that starts at 0 until setType runs, and nothing in this class limits its
     * range.
     */
    int type;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
