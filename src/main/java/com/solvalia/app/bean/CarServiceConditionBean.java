package com.solvalia.app.bean;

/**
 * 车服务查询条件的bean
 */

public class CarServiceConditionBean {

}
