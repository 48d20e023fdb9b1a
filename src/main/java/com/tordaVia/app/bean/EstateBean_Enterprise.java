/*
 * Holds one property listing as private string fields, plus a RegionBean list and a nested image
 * list. The class declares no methods, so outside code can reach these fields only through
 * reflection.
 */
package com.tordaVia.app.bean;

import com.tordaVia.app.bean.condition.RegionBean;

import java.util.List;

public class EstateBean_Enterprise {

    private String detailId;
    private String publishTime;
    private String price;
    private String title;
    private String area;
    private String imgAddr;
    private String houseType;
    private String userId;
    private String describe;
    private String address;
    private String longitudeLatitude;
    private String connect;
    private String phone;
    private String companyPhone;
    private String companyName;
    private String account;
    private List<RegionBean> paramList;
    private String housingType;     //住宅类型
    private String houseAge;    //房龄
    private String floor;   //楼层
    private String houseFace;   //朝向
    private String decoration;  //装修
    private String special; //特色

    /**
     * Images reuse this same class as their element type, so each entry carries every listing
     * field.
     */
    private List<EstateBean_Enterprise> img;    //图片列表

    private String isCollected; //是否收藏

}
