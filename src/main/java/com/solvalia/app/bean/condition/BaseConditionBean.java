/*
 * Forms the common part of a filter option: an int id, which is 0 when unset, and the text shown
 * for it. Both are set and read without checks.
 */
package com.solvalia.app.bean.condition;

import java.io.Serializable;

/**
 * 筛选条件的公共部分：编号与显示名称
 */
public class BaseConditionBean implements Serializable {

    private int id;// 编号
    private String value;// 名称

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
