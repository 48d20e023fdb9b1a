/*
 * Carries a personal car-service rent-out release as a mutable bean whose accessors only get or
 * set one field. The top-level object uses msgkId, userId, autosServiceAreaId and the autos text
 * fields. The img and detialList lists hold further instances of this same class. In the sample
 * above, each img entry uses autoaId, autoaOrder and autoaPhoto. Since one type covers both
 * levels, any instance exposes every field, whichever level it sits at.
 */
package com.tordaVia.app.bean.release;

import java.util.List;

public class Release_CarService_RentOut_PersonalBean {

    /**
     * msgkId : 60
     * autosTitle : 巴特
     * autosAddress : 天仰
     * autosConnect : 解下
     * autosPhone : 13800000000
     * autosType : 呢呢呢呢哪哪哪呢
     * autosIntroduce : 那那那呢呢呢呢呢啊哦哦哦啊啊
     * img : [{"autoaId":"","autoaOrder":"","autoaPhoto":""},{"autoaId":"10",
     * "autoaOrder": "1","autoaPhoto": "http://images.example/car/sample.jpg"}]
     */

    private int msgkId,autosServiceAreaId;
    private String autosTitle;
    private String autosAddress;
    private String autosConnect;
    private String autosPhone;
    private String autosType;
    private String autosIntroduce;
    private String autoaId;
    /**
     * autoaOrder is an int while autoaId is text, so an entry's order reads 0 if it is never set,
     * but its id reads null.
     */
    private int autoaOrder;
    private String autoaPhoto;
    /**
     * detialList and img both hold instances of this same class, and each stays null, not empty,
     * until its setter runs.
     */
    private List<Release_CarService_RentOut_PersonalBean> detialList;
    private List<Release_CarService_RentOut_PersonalBean> img;

    /**
     * userId defaults to 0 until setUserId is called, and nothing here checks it against msgkId or
     * any other field.
     */
    private int userId;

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

    public int getAutosServiceAreaId() {
        return autosServiceAreaId;
    }

    public void setAutosServiceAreaId(int autosServiceAreaId) {
        this.autosServiceAreaId = autosServiceAreaId;
    }
}
