/*
 * Groups the monthly entries of a loan schedule under one year, whose number is held as text. The
 * month list is stored and returned by reference.
 */
package com.tordaVia.app.bean;

import java.util.List;

/**
 * 描述: 房贷信息实体类
 */

public class LoanDetailYearsBean {

    private String yearNumber;
    private List<LoanDetailMonthsBean> monthList;

    public String getYearNumber() {
        return yearNumber;
    }

    public void setYearNumber(String yearNumber) {
        this.yearNumber = yearNumber;
    }

    public List<LoanDetailMonthsBean> getMonthList() {
        return monthList;
    }

    public void setMonthList(List<LoanDetailMonthsBean> monthList) {
        this.monthList = monthList;
    }
}
