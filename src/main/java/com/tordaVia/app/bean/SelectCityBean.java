/*
 * Models city-selection data as a tree of one class. A node carries a region id, a city name and a
 * first value, plus three lists of further nodes: cityList, firstList and hotCityList. Each
 * accessor stores or returns the given reference as is, so lists stay null until set, and callers
 * share them with the bean.
 */
package com.tordaVia.app.bean;

import java.util.List;

/**
 * 描述: 选择城市界面相关bean
 */
public class SelectCityBean {

    private String regiId;
    private String city;
    private String first;
    private List<SelectCityBean> cityList;
    private List<SelectCityBean> firstList;
    private List<SelectCityBean> hotCityList;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<SelectCityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<SelectCityBean> cityList) {
        this.cityList = cityList;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public List<SelectCityBean> getFirstList() {
        return firstList;
    }

    public void setFirstList(List<SelectCityBean> firstList) {
        this.firstList = firstList;
    }

    public List<SelectCityBean> getHotCityList() {
        return hotCityList;
    }

    public void setHotCityList(List<SelectCityBean> hotCityList) {
        this.hotCityList = hotCityList;
    }

    public String getRegiId() {
        return regiId;
    }

    public void setRegiId(String regiId) {
        this.regiId = regiId;
    }
}
