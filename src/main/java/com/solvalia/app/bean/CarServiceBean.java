package com.solvalia.app.bean;

import java.io.Serializable;

/**
 * 汽车服务列表项
 */
public class CarServiceBean implements Serializable {
}
