package com.tordaVia.app.bean;

/**
 * 描述: 车辆服务相关信息
 */

public class CarServiceConditionBean {

}
