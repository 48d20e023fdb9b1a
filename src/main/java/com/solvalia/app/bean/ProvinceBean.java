/*
 * Supplies the data for cascading pickers. A top-level instance carries lists of provinces,
 * cities, districts, industries and company natures, and each element of those lists is another
 * ProvinceBean that fills its own name and id. Since every list holds ProvinceBean, an entry can
 * itself carry the next level's list, which lets the type form a tree. Nothing checks which fields
 * belong to which level: unset lists are null and unset ids are 0.
 */
package com.solvalia.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 省、市、区与行业、企业性质的选择数据，下级列表也用本类
 */
public class ProvinceBean implements Serializable {

    /**
     * Setters for these lists store the caller's list itself, so the bean and the caller share it.
     */
    private List<ProvinceBean> provinceList;// 省
    private List<ProvinceBean> cityList;// 市
    private List<ProvinceBean> districtList;// 区
    private List<ProvinceBean> intyList;// 行业
    private List<ProvinceBean> natureList;// 企业性质
    private String province;// 省名
    private String city;// 市名
    private String district;// 区名
    /**
     * regiId is an int, so an unset region id reads 0 and cannot be told apart from a real id of
     * 0.
     */
    private int regiId;// 地区编号
    /**
     * intyId is an int here but a String in MyReleaseBean, NewHouseBean and the other listing
     * beans, so moving a value between them needs conversion.
     */
    private int intyId;// 行业编号
    /**
     * Industry and nature entries are named through value, while province, city and district
     * entries use their own name fields.
     */
    private String value;// 名称（行业、企业性质）

    public List<ProvinceBean> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(List<ProvinceBean> provinceList) {
        this.provinceList = provinceList;
    }

    public List<ProvinceBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<ProvinceBean> cityList) {
        this.cityList = cityList;
    }

    public List<ProvinceBean> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<ProvinceBean> districtList) {
        this.districtList = districtList;
    }

    public List<ProvinceBean> getIntyList() {
        return intyList;
    }

    public void setIntyList(List<ProvinceBean> intyList) {
        this.intyList = intyList;
    }

    public List<ProvinceBean> getNatureList() {
        return natureList;
    }

    public void setNatureList(List<ProvinceBean> natureList) {
        this.natureList = natureList;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getRegiId() {
        return regiId;
    }

    public void setRegiId(int regiId) {
        this.regiId = regiId;
    }

    public int getIntyId() {
        return intyId;
    }

    public void setIntyId(int intyId) {
        this.intyId = intyId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
