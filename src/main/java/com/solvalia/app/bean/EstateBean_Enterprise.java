/*
 * Holds one real-estate listing from an enterprise as private string fields plus two lists. The
 * class declares no methods or constructor, so only code inside it or reflection can set or read
 * these fields.
 */
package com.solvalia.app.bean;

import com.solvalia.app.bean.condition.RegionBean;

import java.util.List;

/**
 * 房产企业获取的Bean
 */
public class EstateBean_Enterprise {

    private String account;
    private String address;
    private String area;
    private String companyName;
    private String companyPhone;
    private String connect;
    private String decoration;
    private String describe;
    private String detailId;
    private String floor;
    private String houseAge;
    private String houseFace;
    private String houseType;
    private String housingType;

    /**
     * Elements are of this same listing type, so each image entry carries every listing field.
     */
    private List<EstateBean_Enterprise> img;
    private String imgAddr;
    private String isCollected;
    private String longitudeLatitude;
    private List<RegionBean> paramList;
    private String phone;
    private String price;
    private String publishTime;
    private String special;
    private String title;
    private String userId;

}
