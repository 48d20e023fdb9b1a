/*
 * Holds an enterprise house-rent release as a mutable bean whose accessors only get or set one
 * field. It keeps two families of fields, underscore names such as bmdr_area and camel-case names
 * such as bmdrArea. The two families are separate storage, often with different types, so a value
 * written through one is not visible through the other. The detialList and img lists hold
 * instances of this same class, and the bmarId, bmarOrder and bmarPhoto fields carry the per-entry
 * data for those items.
 */
package com.tordaVia.app.bean.release;

import java.util.List;

public class HouseRent_EnterpriseBean
{

	/**
	 * bmkrId : 1
	 * bmkrTitle : dhhhd
	 * bmdr_area : 20.2
	 * bmdr_rentway : 整租（仅限一人住）
	 * bmkr_address : dirhhf
	 * bmdr_payway : 押二付四
	 * bmdr_housingtype : 半居家
	 * bmdr_housetype : 合租
	 * bmkrPrice : 1000
	 * bmdr_describe : djjdk
	 * bmdr_phone : fhdjhdhdhd
	 * bmkrConnect : 哈哈哈哈1
	 * bmdr_cellname : 美丽小区
	 * bmdr_special : 12号线
	 * bmdr_sex : 50%男50%女
	 * bmdr_housedes : eenwnr
	 * bmdr_floor : 2
	 * detialList : [{"bmar_photo":"1","bmar_order":"3","bmarId":"2"}]
	 * img : [{"bmar_photo":"1","bmar_order":"2","bmarId":"1"}]
	 * msgkId : 19
	 */

	private String bmkrId;
	/**
	 * Reference fields stay null until set, while the int and double fields start at 0, so an
	 * unset price or floor reads as 0 rather than as missing.
	 */
	private String bmkrTitle;
	/**
	 * As a double, bmdr_area keeps a fraction, so 20.2 stays 20.2. The camel-case bmdrArea is an
	 * int and cannot hold that fraction.
	 */
	private double bmdr_area;
	private String bmdr_rentway;
	private String bmkr_address;
	private String bmdr_payway;
	private String bmdr_housingtype;
	private String bmdr_housetype;
	/**
	 * bmkrPrice is a whole number, so a value like 1000 fits but a fractional amount would not. It
	 * has no underscore twin.
	 */
	private int bmkrPrice;
	private String bmdr_describe;
	private String bmdr_phone;
	private String bmkrConnect;
	private String bmdr_cellname;
	private String bmdr_special;
	private String bmdr_sex;
	private String bmdr_housedes;
	/**
	 * bmdr_floor is an int, whereas bmdrFloor further down is a String, so moving a floor between
	 * the two needs a conversion.
	 */
	private int bmdr_floor;
	/**
	 * msgkId is an int here, while CarServiceRelease_Bag_PersonalBean and
	 * Release_Lease_Car_Enterprise_Bean keep it as text.
	 */
	private int msgkId;
	/**
	 * Elements are HouseRent_EnterpriseBean objects. In the sample above each entry carries only a
	 * photo, an order and an id, leaving its other fields at their defaults.
	 */
	private List<HouseRent_EnterpriseBean> detialList;
	private List<HouseRent_EnterpriseBean> img;
	/**
	 * bmarOrder is text, so putting entries in numeric order needs the caller to parse it first.
	 */
	private String bmarOrder;
	private String bmarPhoto;
	private String bmarId;

	/**
	 * Camel-case fields start here: getBmdrCellName reads only bmdrCellName, so after
	 * setBmdr_cellname("X") it still returns null.
	 */
	private String bmdrCellName;
	private String bmdrSex;
	private String bmdrSpecial;

	private String bmdrHusedes;
	private String bmdrFloor;
	private String bmdrHouseType;
	/**
	 * bmdrArea is an int, so Java will not accept a double such as 20.2 here without an explicit
	 * cast or rounding by the caller.
	 */
	private int bmdrArea;
	private String bmdrHousingType;
	private String bmdrPayWay;
	private String bmdrRentWay;
	/**
	 * bmdrAddress is separate from bmkr_address above, and nothing links the two.
	 */
	private String bmdrAddress;

	private String bmdrPhone;

	private String bmdrDescribe;

	/**
	 * bmdrHouseFace has no underscore counterpart, and setBmdrHouseFace is the only code here that
	 * writes it.
	 */
	private String bmdrHouseFace;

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

	public String getBmdr_sex() {
		return bmdr_sex;
	}

	public void setBmdr_sex(String bmdr_sex) {
		this.bmdr_sex = bmdr_sex;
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

	/**
	 * The msgkId accessors use int, so a caller holding the id as text must parse it before
	 * calling setMsgkId.
	 */
	public int getMsgkId()
	{
		return msgkId;
	}

	public void setMsgkId(int msgkId)
	{
		this.msgkId = msgkId;
	}

	public String getBmkrTitle() {
		return bmkrTitle;
	}

	public void setBmkrTitle(String bmkrTitle) {
		this.bmkrTitle = bmkrTitle;
	}

	/**
	 * Returns the int bmdrArea, not the double bmdr_area that getBmdr_area reads.
	 */
	public int getBmdrArea()
	{
		return bmdrArea;
	}

	public void setBmdrArea(int bmdrArea)
	{
		this.bmdrArea = bmdrArea;
	}

	public String getBmdrRentWay()
	{
		return bmdrRentWay;
	}

	public void setBmdrRentWay(String bmdrRentWay)
	{
		this.bmdrRentWay = bmdrRentWay;
	}

	public String getBmdrDescribe()
	{
		return bmdrDescribe;
	}

	public void setBmdrDescribe(String bmdrDescribe)
	{
		this.bmdrDescribe = bmdrDescribe;
	}

	public String getBmdrHouseType()
	{
		return bmdrHouseType;
	}

	public void setBmdrHouseType(String bmdrHouseType)
	{
		this.bmdrHouseType = bmdrHouseType;
	}

	public int getBmkrPrice()
	{
		return bmkrPrice;
	}

	public void setBmkrPrice(int bmkrPrice)
	{
		this.bmkrPrice = bmkrPrice;
	}

	public String getBmkrConnect()
	{
		return bmkrConnect;
	}

	public void setBmkrConnect(String bmkrConnect)
	{
		this.bmkrConnect = bmkrConnect;
	}

	public String getBmdrPhone()
	{
		return bmdrPhone;
	}

	public void setBmdrPhone(String bmdrPhone)
	{
		this.bmdrPhone = bmdrPhone;
	}

	public String getBmdrHousingType()
	{
		return bmdrHousingType;
	}

	public void setBmdrHousingType(String bmdrHousingType)
	{
		this.bmdrHousingType = bmdrHousingType;
	}

	public String getBmdrPayWay()
	{
		return bmdrPayWay;
	}

	public void setBmdrPayWay(String bmdrPayWay)
	{
		this.bmdrPayWay = bmdrPayWay;
	}

	/**
	 * Returns the String bmdrFloor, which can differ from the int that getBmdr_floor returns,
	 * since the two are stored separately.
	 */
	public String getBmdrFloor()
	{
		return bmdrFloor;
	}

	public void setBmdrFloor(String bmdrFloor)
	{
		this.bmdrFloor = bmdrFloor;
	}

	public String getBmdrHusedes()
	{
		return bmdrHusedes;
	}

	public void setBmdrHusedes(String bmdrHusedes)
	{
		this.bmdrHusedes = bmdrHusedes;
	}

	public String getBmdrSpecial()
	{
		return bmdrSpecial;
	}

	public void setBmdrSpecial(String bmdrSpecial)
	{
		this.bmdrSpecial = bmdrSpecial;
	}

	public String getBmdrSex()
	{
		return bmdrSex;
	}

	public void setBmdrSex(String bmdrSex)
	{
		this.bmdrSex = bmdrSex;
	}

	public String getBmdrCellName()
	{
		return bmdrCellName;
	}

	public void setBmdrCellName(String bmdrCellName)
	{
		this.bmdrCellName = bmdrCellName;
	}

	public String getBmdrAddress()
	{
		return bmdrAddress;
	}

	public void setBmdrAddress(String bmdrAddress)
	{
		this.bmdrAddress = bmdrAddress;
	}

	public String getBmdrHouseFace()
	{
		return bmdrHouseFace;
	}

	public void setBmdrHouseFace(String bmdrHouseFace)
	{
		this.bmdrHouseFace = bmdrHouseFace;
	}
}
