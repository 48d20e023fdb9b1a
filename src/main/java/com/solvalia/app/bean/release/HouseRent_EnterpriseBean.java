/*
 * Holds a house-rental listing as plain mutable state with no logic. Many attributes appear twice,
 * once in snake_case with a bmdr_ or bmkr_ prefix and once in camelCase, each in separate storage
 * with its own accessors, and some twins differ in type. The bmar fields carry one picture's id,
 * order and photo, and the two lists hold further instances of this class, so a listing and its
 * entries share one type. Nothing is validated, converted or kept in sync between twins.
 */
package com.solvalia.app.bean.release;

import java.util.List;

/**
 * Does not implement Serializable, unlike HouseRent_EnterprisePreviewBean, so instances cannot go
 * through Java serialization as written.
 */
public class HouseRent_EnterpriseBean {

    private String bmdr_rentway;//出租方式
    private String bmkr_address;//当前位置
    private String bmdr_payway;//付款方式
    private String bmdr_housingtype;//房子类型
    private String bmdr_housetype;//房子户型
    /**
     * bmkrId has no twin under another naming style.
     */
    private String bmkrId;
    /**
     * Stored as a double, while its camelCase twin bmdrArea is an int, so copying 85.5 across
     * needs a cast that truncates it to 85.
     */
    private double bmdr_area;//面积
    private String bmdr_describe;//信息总叙述
    private String bmdr_phone;//联系电话
    private String bmdr_cellname;//小区名字
    private String bmdr_special;//特殊地段
    /**
     * bmdr_housedes pairs with bmdrHusedes, whose name is spelled differently, so a search for one
     * name does not find the other.
     */
    private String bmdr_housedes;
    private String bmdrRentWay;//出租方式
    private String bmdrAddress;//当前位置
    private String bmdrDescribe;//信息总叙述
    private String bmdrHouseType;//户型
    private String bmdrPhone;//联系电话
    private String bmdrHousingType;//房子类型
    /**
     * bmdrHouseFace has no snake_case twin.
     */
    private String bmdrHouseFace;
    private String bmdrFloor;//楼层
    private String bmdrCellName;//小区名字
    private String bmdrSpecial;//特殊地段
    private String bmdrHusedes;
    private String bmdrPayWay;//付款方式
    /**
     * The three bmar fields describe a single picture. bmarOrder is a String, so ordering pictures
     * by it as text puts "10" before "2".
     */
    private String bmarId;
    private String bmarOrder;//图片顺序
    private String bmarPhoto;
    private int bmdrArea;//面积
    /**
     * Primitive int fields such as this one start at 0, so an unset price cannot be told apart
     * from a price of 0.
     */
    private int bmkrPrice;
    private String bmkrConnect;//信息详细的联系人
    /**
     * Kept as an int, while the camelCase bmdrFloor is a String. Moving text into this field needs
     * Integer.parseInt, which throws NumberFormatException on empty, null or non-numeric input.
     */
    private int bmdr_floor;
    /**
     * Both lists hold instances of this same class and stay null until they are set.
     */
    private List<HouseRent_EnterpriseBean> detialList;
    private List<HouseRent_EnterpriseBean> img;
    private String bmkrTitle;
    /**
     * msgkId is an int here but a String in CarServiceRelease_Bag_PersonalBean and
     * Release_Lease_Car_Enterprise_Bean, so passing it between them needs a conversion.
     */
    private int msgkId;

    public String getBmkrId() {
        return bmkrId;
    }

    public void setBmkrId(String bmkrId) {
        this.bmkrId = bmkrId;
    }

    public String getBmdr_rentway() {
        return bmdr_rentway;
    }

    public void setBmdr_rentway(String bmdr_rentway) {
        this.bmdr_rentway = bmdr_rentway;
    }

    public String getBmkr_address() {
        return bmkr_address;
    }

    public void setBmkr_address(String bmkr_address) {
        this.bmkr_address = bmkr_address;
    }

    public String getBmdr_payway() {
        return bmdr_payway;
    }

    public void setBmdr_payway(String bmdr_payway) {
        this.bmdr_payway = bmdr_payway;
    }

    public String getBmdr_housingtype() {
        return bmdr_housingtype;
    }

    public void setBmdr_housingtype(String bmdr_housingtype) {
        this.bmdr_housingtype = bmdr_housingtype;
    }

    public String getBmdr_housetype() {
        return bmdr_housetype;
    }

    public void setBmdr_housetype(String bmdr_housetype) {
        this.bmdr_housetype = bmdr_housetype;
    }

    /**
     * Returns the double twin. getBmdrArea returns the int one, and nothing keeps the two in step.
     */
    public double getBmdr_area() {
        return bmdr_area;
    }

    public void setBmdr_area(double bmdr_area) {
        this.bmdr_area = bmdr_area;
    }

    public String getBmdr_describe() {
        return bmdr_describe;
    }

    public void setBmdr_describe(String bmdr_describe) {
        this.bmdr_describe = bmdr_describe;
    }

    public String getBmdr_phone() {
        return bmdr_phone;
    }

    public void setBmdr_phone(String bmdr_phone) {
        this.bmdr_phone = bmdr_phone;
    }

    public String getBmdr_cellname() {
        return bmdr_cellname;
    }

    public void setBmdr_cellname(String bmdr_cellname) {
        this.bmdr_cellname = bmdr_cellname;
    }

    public String getBmdr_special() {
        return bmdr_special;
    }

    public void setBmdr_special(String bmdr_special) {
        this.bmdr_special = bmdr_special;
    }

    public String getBmdr_housedes() {
        return bmdr_housedes;
    }

    public void setBmdr_housedes(String bmdr_housedes) {
        this.bmdr_housedes = bmdr_housedes;
    }

    public int getBmdr_floor() {
        return bmdr_floor;
    }

    public void setBmdr_floor(int bmdr_floor) {
        this.bmdr_floor = bmdr_floor;
    }

    /**
     * Returns the held list reference, not a copy, so edits made through it change this object.
     */
    public List<HouseRent_EnterpriseBean> getImg() {
        return img;
    }

    public void setImg(List<HouseRent_EnterpriseBean> img) {
        this.img = img;
    }

    public List<HouseRent_EnterpriseBean> getDetialList() {
        return detialList;
    }

    public void setDetialList(List<HouseRent_EnterpriseBean> detialList) {
        this.detialList = detialList;
    }

    public String getBmarOrder() {
        return bmarOrder;
    }

    public void setBmarOrder(String bmarOrder) {
        this.bmarOrder = bmarOrder;
    }

    public String getBmarPhoto() {
        return bmarPhoto;
    }

    public void setBmarPhoto(String bmarPhoto) {
        this.bmarPhoto = bmarPhoto;
    }

    public String getBmarId() {
        return bmarId;
    }

    public void setBmarId(String bmarId) {
        this.bmarId = bmarId;
    }

    public int getMsgkId() {
        return msgkId;
    }

    public void setMsgkId(int msgkId) {
        this.msgkId = msgkId;
    }

    public String getBmkrTitle() {
        return bmkrTitle;
    }

    public void setBmkrTitle(String bmkrTitle) {
        this.bmkrTitle = bmkrTitle;
    }

    /**
     * The int area holds whole numbers only, so any fractional part must be dropped before a value
     * can be stored here.
     */
    public int getBmdrArea() {
        return bmdrArea;
    }

    public void setBmdrArea(int bmdrArea) {
        this.bmdrArea = bmdrArea;
    }

    public String getBmdrRentWay() {
        return bmdrRentWay;
    }

    public void setBmdrRentWay(String bmdrRentWay) {
        this.bmdrRentWay = bmdrRentWay;
    }

    public String getBmdrDescribe() {
        return bmdrDescribe;
    }

    public void setBmdrDescribe(String bmdrDescribe) {
        this.bmdrDescribe = bmdrDescribe;
    }

    public String getBmdrHouseType() {
        return bmdrHouseType;
    }

    public void setBmdrHouseType(String bmdrHouseType) {
        this.bmdrHouseType = bmdrHouseType;
    }

    public int getBmkrPrice() {
        return bmkrPrice;
    }

    public void setBmkrPrice(int bmkrPrice) {
        this.bmkrPrice = bmkrPrice;
    }

    public String getBmkrConnect() {
        return bmkrConnect;
    }

    public void setBmkrConnect(String bmkrConnect) {
        this.bmkrConnect = bmkrConnect;
    }

    public String getBmdrPhone() {
        return bmdrPhone;
    }

    public void setBmdrPhone(String bmdrPhone) {
        this.bmdrPhone = bmdrPhone;
    }

    public String getBmdrHousingType() {
        return bmdrHousingType;
    }

    public void setBmdrHousingType(String bmdrHousingType) {
        this.bmdrHousingType = bmdrHousingType;
    }

    public String getBmdrPayWay() {
        return bmdrPayWay;
    }

    public void setBmdrPayWay(String bmdrPayWay) {
        this.bmdrPayWay = bmdrPayWay;
    }

    /**
     * Returns the String floor. getBmdr_floor returns the separate int field.
     */
    public String getBmdrFloor() {
        return bmdrFloor;
    }

    public void setBmdrFloor(String bmdrFloor) {
        this.bmdrFloor = bmdrFloor;
    }

    public String getBmdrHusedes() {
        return bmdrHusedes;
    }

    public void setBmdrHusedes(String bmdrHusedes) {
        this.bmdrHusedes = bmdrHusedes;
    }

    public String getBmdrSpecial() {
        return bmdrSpecial;
    }

    public void setBmdrSpecial(String bmdrSpecial) {
        this.bmdrSpecial = bmdrSpecial;
    }

    public String getBmdrCellName() {
        return bmdrCellName;
    }

    public void setBmdrCellName(String bmdrCellName) {
        this.bmdrCellName = bmdrCellName;
    }

    public String getBmdrAddress() {
        return bmdrAddress;
    }

    public void setBmdrAddress(String bmdrAddress) {
        this.bmdrAddress = bmdrAddress;
    }

    public String getBmdrHouseFace() {
        return bmdrHouseFace;
    }

    public void setBmdrHouseFace(String bmdrHouseFace) {
        this.bmdrHouseFace = bmdrHouseFace;
    }
}
