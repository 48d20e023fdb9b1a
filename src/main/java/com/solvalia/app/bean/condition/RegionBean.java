/*
 * Stores one node of a tree: string values (name, key, value, id and others), two int fields, and
 * many lists whose elements are again RegionBean, so each list can nest nodes to any depth.
 * Accessors only read and write fields. Nothing is copied, validated or defaulted, so reference
 * fields start null and the two ints start at 0. With no equals or hashCode, two nodes with equal
 * values are still different objects to list lookups.
 */
package com.solvalia.app.bean.condition;

import java.util.List;

public class RegionBean {
    private String name;
    private String logo;
    private List<RegionBean> carBrand;
    private String value;
    private String key;
    private List<RegionBean> type;
    private List<RegionBean> price;
    /**
     * hasNext is an int, not a boolean or Integer, so an unset value reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    private int hasNext;
    private List<RegionBean> supplyDemand;
    /**
     * isCut is also a primitive int and follows the same rule: it reads 0 both when never set and
     * when set to 0.
     */
    private int isCut;
    private String parasName;
    private String parasValue;
    private List<RegionBean> arr;
    private String id;
    /**
     * cb_first, cb_name and cb_logo are separate from first, name and logo, so setting one group
     * leaves the other untouched.
     */
    private String cb_first;
    private String cb_name;
    private String cb_logo;
    private String regi_area;
    private String first;
    private List<RegionBean> detail;
    /**
     * Km starts with a capital letter, so setKm assigns it without using "this". That works
     * because the parameter km differs from the field in case and does not hide it.
     */
    private List<RegionBean> Km;
    private List<RegionBean> serviceDistrict;
    private List<RegionBean> color;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<RegionBean> getArr() {
        return arr;
    }

    public void setArr(List<RegionBean> arr) {
        this.arr = arr;
    }

    public String getParasName() {
        return parasName;
    }

    public void setParasName(String parasName) {
        this.parasName = parasName;
    }

    public String getParasValue() {
        return parasValue;
    }

    public void setParasValue(String parasValue) {
        this.parasValue = parasValue;
    }

    public List<RegionBean> getSupplyDemand() {
        return supplyDemand;
    }

    public void setSupplyDemand(List<RegionBean> supplyDemand) {
        this.supplyDemand = supplyDemand;
    }

    public int getIsCut() {
        return isCut;
    }

    public void setIsCut(int isCut) {
        this.isCut = isCut;
    }

    /**
     * district is declared among the accessors but is an ordinary list field. Its setter appears
     * after getServiceDistrict and setServiceDistrict, and district and serviceDistrict are
     * separate lists.
     */
    private List<RegionBean> district;

    public List<RegionBean> getDistrict() {
        return district;
    }

    public List<RegionBean> getServiceDistrict() {
        return serviceDistrict;
    }

    public void setServiceDistrict(List<RegionBean> serviceDistrict) {
        this.serviceDistrict = serviceDistrict;
    }

    public void setDistrict(List<RegionBean> district) {
        this.district = district;
    }

    public List<RegionBean> getPrice() {
        return price;
    }

    public void setPrice(List<RegionBean> price) {
        this.price = price;
    }

    public String getCb_first() {
        return cb_first;
    }

    public void setCb_first(String cb_first) {
        this.cb_first = cb_first;
    }

    public String getCb_name() {
        return cb_name;
    }

    public void setCb_name(String cb_name) {
        this.cb_name = cb_name;
    }

    public String getCb_logo() {
        return cb_logo;
    }

    public void setCb_logo(String cb_logo) {
        this.cb_logo = cb_logo;
    }

    public List<RegionBean> getType() {
        return type;
    }


    /**
     * setType stores the caller's list as is, and getType hands that same list back, so edits
     * through either reference are shared.
     */
    public void setType(List<RegionBean> type) {
        this.type = type;
    }

    public List<RegionBean> getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(List<RegionBean> carBrand) {
        this.carBrand = carBrand;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getHasNext() {
        return hasNext;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRegi_area() {
        return regi_area;
    }

    public void setRegi_area(String regi_area) {
        this.regi_area = regi_area;
    }

    public List<RegionBean> getDetail() {
        return detail;
    }

    public void setDetail(List<RegionBean> detail) {
        this.detail = detail;
    }

    public List<RegionBean> getKm() {
        return Km;
    }

    public void setKm(List<RegionBean> km) {
        Km = km;
    }

    public List<RegionBean> getColor() {
        return color;
    }

    public void setColor(List<RegionBean> color) {
        this.color = color;
    }
}
