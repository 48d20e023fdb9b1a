/*
 * Holds one record of String fields under two naming schemes, camelCase mdr... fields and
 * snake_case mdr_... fields, plus img and detialList, which hold lists of further instances of
 * this same class. Every method gets or sets exactly one field, so the two schemes never stay in
 * step: a value set through setMdrPrice is not seen by getMdr_price. Nothing is validated, parsed
 * or copied, and unset fields read as null, except the int fields uid and mdr_floor, which read 0.
 * The class is Serializable with no declared serialVersionUID, so Java computes its stream
 * identity from the class shape, and adding or removing fields changes that identity.
 */
package com.solvalia.app.bean.release;

import java.io.Serializable;
import java.util.List;

public class Release_Lease_House_Personal_Bean implements Serializable {

    /**
     * The camelCase fields from here through mdrTitle have no access modifier, so any class in the
     * same package can read or write them directly without going through the setters.
     */
    String mdrAddress;
    String mdrArea;
    String mdrCellName;
    String mdrConnect;
    String mdrDescribe;
    /**
     * mdrFloor is a String while its snake_case partner mdr_floor is an int; the two are stored
     * separately, and an unset value reads null here but 0 there.
     */
    String mdrFloor;
    String mdrHouseFace;
    String mdrHouseType;
    String mdrHousedes;
    String mdrHouseingType;
    String mdrPayWay;
    String mdrPhone;
    String mdrPrice;
    String mdrRentWay;
    String msgkId;
    /**
     * marId and bmancPhoto are private, and neither has a snake_case twin.
     */
    private String marId;
    private String bmancPhoto;
    /**
     * img holds a list of this same class, so one instance nests others; the list starts null, and
     * setImg stores the caller's list reference itself, so later changes to that list show through
     * getImg.
     */
    List<Release_Lease_House_Personal_Bean> img;
    /**
     * detialList follows the same pattern as img: it is null until set, and each element is again
     * a full instance carrying both field sets.
     */
    List<Release_Lease_House_Personal_Bean> detialList;
    String mdrTitle;

    public String getMdrTitle() {
        return mdrTitle;
    }

    public void setMdrTitle(String mdrTitle) {
        this.mdrTitle = mdrTitle;
    }

    public List<Release_Lease_House_Personal_Bean> getDetialList() {
        return detialList;
    }

    public void setDetialList(List<Release_Lease_House_Personal_Bean> detialList) {
        this.detialList = detialList;
    }

    public String getMsgkId() {
        return msgkId;
    }

    public void setMsgkId(String msgkId) {
        this.msgkId = msgkId;
    }

    public String getMdrHouseType() {
        return mdrHouseType;
    }

    public void setMdrHouseType(String mdrHouseType) {
        this.mdrHouseType = mdrHouseType;
    }

    public String getMdrPhone() {
        return mdrPhone;
    }

    public void setMdrPhone(String mdrPhone) {
        this.mdrPhone = mdrPhone;
    }

    public String getMdrAddress() {
        return mdrAddress;
    }

    public void setMdrAddress(String mdrAddress) {
        this.mdrAddress = mdrAddress;
    }

    public String getMdrPayWay() {
        return mdrPayWay;
    }

    public void setMdrPayWay(String mdrPayWay) {
        this.mdrPayWay = mdrPayWay;
    }

    public String getMdrHousedes() {
        return mdrHousedes;
    }

    public void setMdrHousedes(String mdrHousedes) {
        this.mdrHousedes = mdrHousedes;
    }

    public String getMdrDescribe() {
        return mdrDescribe;
    }

    public void setMdrDescribe(String mdrDescribe) {
        this.mdrDescribe = mdrDescribe;
    }

    public String getMdrHouseingType() {
        return mdrHouseingType;
    }

    public void setMdrHouseingType(String mdrHouseingType) {
        this.mdrHouseingType = mdrHouseingType;
    }

    public String getMdrHouseFace() {
        return mdrHouseFace;
    }

    public void setMdrHouseFace(String mdrHouseFace) {
        this.mdrHouseFace = mdrHouseFace;
    }

    public String getMdrFloor() {
        return mdrFloor;
    }

    public void setMdrFloor(String mdrFloor) {
        this.mdrFloor = mdrFloor;
    }

    public String getMdrCellName() {
        return mdrCellName;
    }

    public void setMdrCellName(String mdrCellName) {
        this.mdrCellName = mdrCellName;
    }

    public String getMdrRentWay() {
        return mdrRentWay;
    }

    public void setMdrRentWay(String mdrRentWay) {
        this.mdrRentWay = mdrRentWay;
    }

    public String getMdrArea() {
        return mdrArea;
    }

    public void setMdrArea(String mdrArea) {
        this.mdrArea = mdrArea;
    }

    public String getMdrPrice() {
        return mdrPrice;
    }

    public void setMdrPrice(String mdrPrice) {
        this.mdrPrice = mdrPrice;
    }

    public String getMdrConnect() {
        return mdrConnect;
    }

    public void setMdrConnect(String mdrConnect) {
        this.mdrConnect = mdrConnect;
    }

    public String getMarId() {
        return marId;
    }

    public void setMarId(String marId) {
        this.marId = marId;
    }

    public String getBmancPhoto() {
        return bmancPhoto;
    }

    public void setBmancPhoto(String bmancPhoto) {
        this.bmancPhoto = bmancPhoto;
    }

    public List<Release_Lease_House_Personal_Bean> getImg() {
        return img;
    }

    public void setImg(List<Release_Lease_House_Personal_Bean> img) {
        this.img = img;
    }

    /**
     * Unlike mdrFloor, this is a primitive int, so an unset floor reads 0 and cannot be told apart
     * from a floor of 0.
     */
    private int mdr_floor;

    public int getMdr_floor() {
        return mdr_floor;
    }

    public void setMdr_floor(int mdr_floor) {
        this.mdr_floor = mdr_floor;
    }

    /**
     * uid defaults to 0 until setUid is called; password and user_phone, declared with it, have no
     * camelCase twin.
     */
    private int uid;
    private String password;
    private String user_phone;
    /**
     * mdr_describe and mdr_connect are separate from mdrDescribe and mdrConnect, so setting one
     * spelling leaves the other null.
     */
    private String mdr_describe;
    private String mdr_connect;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getMdr_describe() {
        return mdr_describe;
    }

    public void setMdr_describe(String mdr_describe) {
        this.mdr_describe = mdr_describe;
    }

    public String getMdr_connect() {
        return mdr_connect;
    }

    public void setMdr_connect(String mdr_connect) {
        this.mdr_connect = mdr_connect;
    }

    public String getMdr_phone() {
        return mdr_phone;
    }

    public void setMdr_phone(String mdr_phone) {
        this.mdr_phone = mdr_phone;
    }

    /**
     * mdr_address_d is the only field with a _d suffix; it is still independent of mdrAddress, and
     * neither setter touches the other.
     */
    public String getMdr_address_d() {
        return mdr_address_d;
    }

    public void setMdr_address_d(String mdr_address_d) {
        this.mdr_address_d = mdr_address_d;
    }

    public String getMdr_housedes() {
        return mdr_housedes;
    }

    public void setMdr_housedes(String mdr_housedes) {
        this.mdr_housedes = mdr_housedes;
    }

    public String getMdr_houseingtype() {
        return mdr_houseingtype;
    }

    public void setMdr_houseingtype(String mdr_houseingtype) {
        this.mdr_houseingtype = mdr_houseingtype;
    }

    public String getMdr_housetype() {
        return mdr_housetype;
    }

    public void setMdr_housetype(String mdr_housetype) {
        this.mdr_housetype = mdr_housetype;
    }

    public String getMdr_payway() {
        return mdr_payway;
    }

    public void setMdr_payway(String mdr_payway) {
        this.mdr_payway = mdr_payway;
    }

    public String getMdr_price() {
        return mdr_price;
    }

    /**
     * mdr_price is kept as text, so any sum or comparison needs the caller to parse it first, and
     * any text is stored as given.
     */
    public void setMdr_price(String mdr_price) {
        this.mdr_price = mdr_price;
    }

    public String getMdr_title() {
        return mdr_title;
    }

    public void setMdr_title(String mdr_title) {
        this.mdr_title = mdr_title;
    }

    public String getMdr_cellname() {
        return mdr_cellname;
    }

    public void setMdr_cellname(String mdr_cellname) {
        this.mdr_cellname = mdr_cellname;
    }

    public String getMdr_area() {
        return mdr_area;
    }

    public void setMdr_area(String mdr_area) {
        this.mdr_area = mdr_area;
    }

    public String getMdr_houseface() {
        return mdr_houseface;
    }

    public void setMdr_houseface(String mdr_houseface) {
        this.mdr_houseface = mdr_houseface;
    }

    public String getMdr_rentway() {
        return mdr_rentway;
    }

    public void setMdr_rentway(String mdr_rentway) {
        this.mdr_rentway = mdr_rentway;
    }

    /**
     * These fields back the snake_case accessors above. All are private Strings that start as
     * null, so a value filled in only under the camelCase spelling reads null here.
     */
    private String mdr_phone;
    private String mdr_address_d;
    private String mdr_housedes;
    private String mdr_houseingtype;
    private String mdr_housetype;
    private String mdr_payway;
    private String mdr_price;
    private String mdr_title;
    private String mdr_cellname;
    private String mdr_area;
    private String mdr_houseface;
    private String mdr_rentway;

}
