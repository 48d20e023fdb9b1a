/*
 * Holds one record of String fields under two naming schemes, camelCase bmdnc... fields and
 * snake_case bmdnc_... fields, with img and detialList holding lists of further instances of this
 * same class. Every method gets or sets exactly one field, so the schemes are independent:
 * setBmdncTitle leaves getBmdnc_title unchanged. All fields are package-private and no value is
 * checked or converted. Unset fields read null, except the int cb_id, which reads 0. The class is
 * Serializable with no declared serialVersionUID, so its stream identity follows the class shape.
 */
package com.solvalia.app.bean.release;

import java.io.Serializable;
import java.util.List;

public class Release_New_Car_Enterprise_Bean implements Serializable {

    /**
     * Fields from here through detialList have no access modifier, so code in the same package can
     * set them without using the setters; bmdncId has no snake_case twin.
     */
    String bmdncId;
    /**
     * cbId is a String, while cb_id further down is an int; a value stored in one is never copied
     * or converted into the other.
     */
    String cbId;
    String bmdncFuel;
    String bmdncColor;
    String bmdncSeat;
    /**
     * bmdncGearBox and bmdnc_gearbox differ in letter case as well as underscores; they are
     * unrelated fields, so getBmdnc_gearbox returns null when only setBmdncGearBox was called.
     */
    String bmdncGearBox;
    String bmdncPrice;
    String bmdncConfig;
    String bmdncTitle;
    String bmdncAudi;
    String bmdncGuarantee;
    String bmdncType;
    String bmdncBody;
    String bmdncCc;
    String bmdncDrive;
    /**
     * msgkId, bmancId and bmancPhoto exist only in camelCase, so the snake_case side of the class
     * has no place for them.
     */
    String msgkId;
    String bmdncDescribe;
    String bmancId;
    String bmancPhoto;
    /**
     * img and detialList hold lists of this same class; both start null, and their setters keep
     * the given list reference, so the caller and this bean share one list object.
     */
    List<Release_New_Car_Enterprise_Bean> img;
    List<Release_New_Car_Enterprise_Bean> detialList;

    public String getMsgkId() {
        return msgkId;
    }

    public void setMsgkId(String msgkId) {
        this.msgkId = msgkId;
    }

    public String getBmdncId() {
        return bmdncId;
    }

    public void setBmdncId(String bmdncId) {
        this.bmdncId = bmdncId;
    }

    public String getCbId() {
        return cbId;
    }

    public void setCbId(String cbId) {
        this.cbId = cbId;
    }

    public String getBmdncDescribe() {
        return bmdncDescribe;
    }

    public void setBmdncDescribe(String bmdncDescribe) {
        this.bmdncDescribe = bmdncDescribe;
    }

    public String getBmdncFuel() {
        return bmdncFuel;
    }

    public void setBmdncFuel(String bmdncFuel) {
        this.bmdncFuel = bmdncFuel;
    }

    public List<Release_New_Car_Enterprise_Bean> getDetialList() {
        return detialList;
    }

    public void setDetialList(List<Release_New_Car_Enterprise_Bean> detialList) {
        this.detialList = detialList;
    }

    public String getBmdncColor() {
        return bmdncColor;
    }

    public void setBmdncColor(String bmdncColor) {
        this.bmdncColor = bmdncColor;
    }

    public String getBmdncSeat() {
        return bmdncSeat;
    }

    public void setBmdncSeat(String bmdncSeat) {
        this.bmdncSeat = bmdncSeat;
    }

    public String getBmdncGearBox() {
        return bmdncGearBox;
    }

    public void setBmdncGearBox(String bmdncGearBox) {
        this.bmdncGearBox = bmdncGearBox;
    }

    public String getBmdncPrice() {
        return bmdncPrice;
    }

    public void setBmdncPrice(String bmdncPrice) {
        this.bmdncPrice = bmdncPrice;
    }

    public String getBmdncConfig() {
        return bmdncConfig;
    }

    public void setBmdncConfig(String bmdncConfig) {
        this.bmdncConfig = bmdncConfig;
    }

    public String getBmdncTitle() {
        return bmdncTitle;
    }

    public void setBmdncTitle(String bmdncTitle) {
        this.bmdncTitle = bmdncTitle;
    }

    public String getBmdncAudi() {
        return bmdncAudi;
    }

    public void setBmdncAudi(String bmdncAudi) {
        this.bmdncAudi = bmdncAudi;
    }

    public String getBmdncGuarantee() {
        return bmdncGuarantee;
    }

    public void setBmdncGuarantee(String bmdncGuarantee) {
        this.bmdncGuarantee = bmdncGuarantee;
    }

    public String getBmdncType() {
        return bmdncType;
    }

    public void setBmdncType(String bmdncType) {
        this.bmdncType = bmdncType;
    }

    public String getBmdncBody() {
        return bmdncBody;
    }

    public void setBmdncBody(String bmdncBody) {
        this.bmdncBody = bmdncBody;
    }

    public String getBmdncCc() {
        return bmdncCc;
    }

    public void setBmdncCc(String bmdncCc) {
        this.bmdncCc = bmdncCc;
    }

    public String getBmdncDrive() {
        return bmdncDrive;
    }

    public void setBmdncDrive(String bmdncDrive) {
        this.bmdncDrive = bmdncDrive;
    }

    public List<Release_New_Car_Enterprise_Bean> getImg() {
        return img;
    }

    public void setImg(List<Release_New_Car_Enterprise_Bean> img) {
        this.img = img;
    }

    public String getBmancId() {
        return bmancId;
    }

    public void setBmancId(String bmancId) {
        this.bmancId = bmancId;
    }

    public String getBmancPhoto() {
        return bmancPhoto;
    }

    public void setBmancPhoto(String bmancPhoto) {
        this.bmancPhoto = bmancPhoto;
    }

    public String getBmdnc_config() {
        return bmdnc_config;
    }

    public void setBmdnc_config(String bmdnc_config) {
        this.bmdnc_config = bmdnc_config;
    }

    /**
     * bmdnc_config is declared between the methods rather than with the other snake_case fields
     * below, but it behaves the same way: it is package-private and null until setBmdnc_config is
     * called.
     */
    String bmdnc_config;

    public String getBmdnc_seat() {
        return bmdnc_seat;
    }

    public void setBmdnc_seat(String bmdnc_seat) {
        this.bmdnc_seat = bmdnc_seat;
    }

    public String getBmdnc_guarantee() {
        return bmdnc_guarantee;
    }

    public void setBmdnc_guarantee(String bmdnc_guarantee) {
        this.bmdnc_guarantee = bmdnc_guarantee;
    }

    public String getBmdnc_title() {
        return bmdnc_title;
    }

    public void setBmdnc_title(String bmdnc_title) {
        this.bmdnc_title = bmdnc_title;
    }

    /**
     * getCb_id returns a primitive int, so an unset id reads 0 rather than null and looks the same
     * as an id of 0.
     */
    public int getCb_id() {
        return cb_id;
    }

    public void setCb_id(int cb_id) {
        this.cb_id = cb_id;
    }

    /**
     * bmdnc_price is text, like bmdncPrice; nothing parses it, so any string is stored and
     * returned as given.
     */
    public String getBmdnc_price() {
        return bmdnc_price;
    }

    public void setBmdnc_price(String bmdnc_price) {
        this.bmdnc_price = bmdnc_price;
    }

    public String getBmdnc_cc() {
        return bmdnc_cc;
    }

    public void setBmdnc_cc(String bmdnc_cc) {
        this.bmdnc_cc = bmdnc_cc;
    }

    public String getBmdnc_type() {
        return bmdnc_type;
    }

    public void setBmdnc_type(String bmdnc_type) {
        this.bmdnc_type = bmdnc_type;
    }

    public String getBmdnc_gearbox() {
        return bmdnc_gearbox;
    }

    public void setBmdnc_gearbox(String bmdnc_gearbox) {
        this.bmdnc_gearbox = bmdnc_gearbox;
    }

    public String getBmdnc_color() {
        return bmdnc_color;
    }

    public void setBmdnc_color(String bmdnc_color) {
        this.bmdnc_color = bmdnc_color;
    }

    public String getBmdnc_body() {
        return bmdnc_body;
    }

    public void setBmdnc_body(String bmdnc_body) {
        this.bmdnc_body = bmdnc_body;
    }

    public String getBmdnc_audi() {
        return bmdnc_audi;
    }

    public void setBmdnc_audi(String bmdnc_audi) {
        this.bmdnc_audi = bmdnc_audi;
    }

    public String getBmdnc_drive() {
        return bmdnc_drive;
    }

    public void setBmdnc_drive(String bmdnc_drive) {
        this.bmdnc_drive = bmdnc_drive;
    }

    public String getBmdnc_fuel() {
        return bmdnc_fuel;
    }

    public void setBmdnc_fuel(String bmdnc_fuel) {
        this.bmdnc_fuel = bmdnc_fuel;
    }

    public String getBmdnc_describe() {
        return bmdnc_describe;
    }

    public void setBmdnc_describe(String bmdnc_describe) {
        this.bmdnc_describe = bmdnc_describe;
    }

    /**
     * These fields back the snake_case accessors above. Each starts null, cb_id starts at 0, and
     * none is filled from its camelCase partner.
     */
    String bmdnc_seat;
    String bmdnc_guarantee;
    int cb_id;
    String bmdnc_title;
    String bmdnc_price;
    String bmdnc_cc;
    String bmdnc_type;
    String bmdnc_gearbox;
    String bmdnc_color;
    String bmdnc_body;
    String bmdnc_audi;
    String bmdnc_drive;
    String bmdnc_fuel;
    String bmdnc_describe;
}
