/*
 * Holds one personal car-service release record as plain mutable state. Every accessor only reads
 * or writes one field. The record carries two parallel sets of text fields: one spelled with
 * underscores, such as autos_title, and one in camel case, such as autosTitle. The two sets are
 * separate storage, so callers must read back the spelling they wrote. The detialList and img
 * lists hold instances of this same class, so one type serves both as the record and as its nested
 * entries.
 */
package com.tordaVia.app.bean.release;

import java.io.Serializable;
import java.util.List;

/**
 * 车生活 发布车包 车服务 的个人
 */
public class CarServiceRelease_Bag_PersonalBean implements Serializable{
    /**
     * msgkId is kept as text, and like every field here it stays null until its setter runs.
     */
    private String msgkId;
    /**
     * Each underscore field is independent of its camel-case twin on the next line: after
     * setAutos_title("A") alone, getAutosTitle() still returns null.
     */
    private String autos_title,autos_connect,autos_phone,autos_type,autos_introduce,autos_serviceareaid;
    private String autosTitle,autosConnect,autosPhone,autosType,autosIntroduce,autosServiceAreaId;
    /**
     * serviceArea has no underscore twin, and only getServiceArea and setServiceArea touch it.
     */
    private String serviceArea;
    /**
     * Each element is itself a CarServiceRelease_Bag_PersonalBean, so an entry can carry its own
     * nested lists. getDetialList returns this same list object, so changes made through it show
     * here.
     */
    private List<CarServiceRelease_Bag_PersonalBean> detialList;
    /**
     * img is null, not empty, until setImg is called.
     */
    private List<CarServiceRelease_Bag_PersonalBean> img;

    public String getMsgkId() {
        return msgkId;
    }

    public void setMsgkId(String msgkId) {
        this.msgkId = msgkId;
    }

    public String getAutos_title() {
        return autos_title;
    }
    public void setAutos_title(String autos_title) {
        this.autos_title = autos_title;
    }
    public String getAutos_connect() {
        return autos_connect;
    }
    public void setAutos_connect(String autos_connect) {
        this.autos_connect = autos_connect;
    }
    public String getAutos_phone() {
        return autos_phone;
    }
    public void setAutos_phone(String autos_phone) {
        this.autos_phone = autos_phone;
    }
    public String getAutos_type() {
        return autos_type;
    }
    public void setAutos_type(String autos_type) {
        this.autos_type = autos_type;
    }
    public String getAutos_introduce() {
        return autos_introduce;
    }
    public void setAutos_introduce(String autos_introduce) {
        this.autos_introduce = autos_introduce;
    }
    public String getAutos_serviceareaid() {
        return autos_serviceareaid;
    }
    public void setAutos_serviceareaid(String autos_serviceareaid) {
        this.autos_serviceareaid = autos_serviceareaid;
    }

    public String getServiceArea() {
        return serviceArea;
    }

    public void setServiceArea(String serviceArea) {
        this.serviceArea = serviceArea;
    }

    public String getAutosTitle() {
        return autosTitle;
    }

    public void setAutosTitle(String autosTitle) {
        this.autosTitle = autosTitle;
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

    public String getAutosServiceAreaId() {
        return autosServiceAreaId;
    }

    public void setAutosServiceAreaId(String autosServiceAreaId) {
        this.autosServiceAreaId = autosServiceAreaId;
    }

    public List<CarServiceRelease_Bag_PersonalBean> getDetialList() {
        return detialList;
    }

    public void setDetialList(List<CarServiceRelease_Bag_PersonalBean> detialList) {
        this.detialList = detialList;
    }

    public List<CarServiceRelease_Bag_PersonalBean> getImg() {
        return img;
    }

    public void setImg(List<CarServiceRelease_Bag_PersonalBean> img) {
        this.img = img;
    }
}
