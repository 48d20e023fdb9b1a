/*
 * Holds one row of a loan repayment schedule: the month index, that month's payment and its
 * principal and interest parts, and the balance still owed. The money values are Strings, so they
 * are shown as given and must be parsed before any sum. Only the month number is an int, and it
 * reads 0 when unset.
 */
package com.solvalia.app.bean;

import java.io.Serializable;

/**
 * 贷款详情中的月份
 */
public class LoanDetailMonthsBean implements Serializable {

    private int monthNumber;// 月份
    private String payMonthly;// 月供
    private String repaymentPrincipal;// 月供本金
    private String repaymentInterest;// 月供利息
    private String surplus;// 剩余还款

    public int getMonthNumber() {
        return monthNumber;
    }

    public void setMonthNumber(int monthNumber) {
        this.monthNumber = monthNumber;
    }

    public String getPayMonthly() {
        return payMonthly;
    }

    public void setPayMonthly(String payMonthly) {
        this.payMonthly = payMonthly;
    }

    public String getRepaymentPrincipal() {
        return repaymentPrincipal;
    }

    public void setRepaymentPrincipal(String repaymentPrincipal) {
        this.repaymentPrincipal = repaymentPrincipal;
    }

    public String getRepaymentInterest() {
        return repaymentInterest;
    }

    public void setRepaymentInterest(String repaymentInterest) {
        this.repaymentInterest = repaymentInterest;
    }

    public String getSurplus() {
        return surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }
}
