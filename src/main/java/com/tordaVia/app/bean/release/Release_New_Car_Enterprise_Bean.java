/*
 * Holds the data of one new-car listing from an enterprise account as plain mutable state, with
 * get and set pairs and no other logic. Most car attributes appear twice, as camel-case fields and
 * as underscore-named fields. Each accessor pair touches only its own field, so the two sets never
 * sync by themselves. Two lists hold further instances of the same class for nested entries, and
 * all fields are package-private, so classes in the same package can also access them directly.
 */
package com.tordaVia.app.bean.release;

import java.io.Serializable;
import java.util.List;

public class Release_New_Car_Enterprise_Bean implements Serializable{

	String bmdncId;
	String bmdncTitle;
	String bmdncType;
	String bmdncColor;
	String bmdncGearBox;
	String bmdncConfig;
	String bmdncFuel;
	String bmdncPrice;
	String bmdncSeat;
	String bmdncGuarantee;
	String bmdncAudi;
	String bmdncDrive;
	String bmdncBody;
	String bmdncCc;
	String bmdncDescribe;

	/**
	 * cbId is a String and cb_id is an int, and they are separate fields, so the int reads 0 and
	 * does not follow the String.
	 */
	String bmancId;
	String bmancPhoto;
	String cbId;
	int cb_id;

	/**
	 * Underscore-named counterparts of the camel-case fields above; for example, bmdnc_title and
	 * bmdncTitle are stored apart, so code that fills one set leaves the other null.
	 */
	String bmdnc_guarantee;
	String bmdnc_title;
	String bmdnc_price;
	String bmdnc_type;
	String bmdnc_gearbox;
	String bmdnc_color;
	String bmdnc_config;
	String bmdnc_seat;
	String bmdnc_fuel;
	String bmdnc_cc;
	String bmdnc_body;
	String bmdnc_audi;
	String bmdnc_drive;
	String bmdnc_describe;


	/**
	 * Self-typed lists left null until set; each element may carry its own img and detialList.
	 */
	List<Release_New_Car_Enterprise_Bean> img;
	List<Release_New_Car_Enterprise_Bean> detialList;
	String msgkId;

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

	/**
	 * Returns the String id, which setCb_id does not change.
	 */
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
	/**
	 * Returns the list reference as stored, not a copy, so edits made through it change the bean's
	 * contents.
	 */
	public List<Release_New_Car_Enterprise_Bean> getDetialList() {
		return detialList;
	}

	/**
	 * Stores the passed list reference without copying; null is accepted.
	 */
	public void setDetialList(
			List<Release_New_Car_Enterprise_Bean> detialList) {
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

	/**
	 * Returns the camel-case cc value only; getBmdnc_cc reads the separate underscore field.
	 */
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

	/**
	 * Keeps the given image list reference as is; a later setImg call replaces it rather than
	 * merging the two lists.
	 */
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
	 * Returns 0 until setCb_id is called, because the field is a primitive int.
	 */
	public int getCb_id() {
		return cb_id;
	}

	public void setCb_id(int cb_id) {
		this.cb_id = cb_id;
	}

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

	/**
	 * Last of the underscore accessors; like the others it is independent of its camel-case
	 * partner, here getBmdncDescribe.
	 */
	public String getBmdnc_describe() {
		return bmdnc_describe;
	}

	public void setBmdnc_describe(String bmdnc_describe) {
		this.bmdnc_describe = bmdnc_describe;
	}
}
