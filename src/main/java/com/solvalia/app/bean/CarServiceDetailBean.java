package com.solvalia.app.bean;

import java.io.Serializable;

/**
 * 汽车服务详情
 */
public class CarServiceDetailBean implements Serializable {
}
