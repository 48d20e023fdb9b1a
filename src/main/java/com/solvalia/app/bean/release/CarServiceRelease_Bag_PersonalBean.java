/*
 * Holds one car-service listing as plain mutable state with no logic: callers set values through
 * the setters and read them back through the getters, and nothing is checked or converted on the
 * way. Six of the text fields have a snake_case twin, and each twin is kept in separate storage.
 * The two list fields hold further instances of this same class, so one type serves for both the
 * listing and its nested entries.
 */
package com.solvalia.app.bean.release;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime computes one from the
 * class shape. Adding, removing or retyping a field changes that value, and serialized forms of
 * the old shape no longer deserialize.
 */
public class CarServiceRelease_Bag_PersonalBean implements Serializable {
    private String serviceArea;
    private String autosTitle;
    private String autosConnect;
    private String autosPhone;
    private String autosType;
    private String autosIntroduce;
    private String autosServiceAreaId;
    private String msgkId;
    /**
     * Both lists are typed to this class itself, so nested entries reuse the same fields. A list
     * that is never set stays null rather than empty.
     */
    private List<CarServiceRelease_Bag_PersonalBean> detialList;
    private List<CarServiceRelease_Bag_PersonalBean> img;

    /**
     * These snake_case fields are separate from the camelCase ones above: setAutos_title("A")
     * leaves getAutosTitle() unchanged, so readers must use whichever set was filled.
     */
    private String autos_title;
    private String autos_connect;
    private String autos_phone;
    private String autos_type;
    private String autos_introduce;
    private String autos_serviceareaid;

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

    /**
     * Returns the stored list reference itself, so changes made through it show up in this object.
     * The setter likewise keeps the caller's list rather than a copy.
     */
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
