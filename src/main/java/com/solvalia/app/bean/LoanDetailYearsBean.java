/*
 * Pairs a year number, kept as a string, with the list of month beans for that year. Both stay
 * null until their setters are called.
 */
package com.solvalia.app.bean;

import java.util.List;

/**
 * 贷款实体类，详情中的年份
 * 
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
