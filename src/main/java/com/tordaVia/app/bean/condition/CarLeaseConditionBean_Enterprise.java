/*
 * Enterprise car-lease condition that can nest itself: each of its three list fields holds more
 * CarLeaseConditionBean_Enterprise objects, so a filter tree is built by filling child lists, with
 * the rest of its state inherited from BaseConditionBean.
 */
package com.tordaVia.app.bean.condition;

import java.util.List;

/**
 * 租车———企业条件
 *
 */
public class CarLeaseConditionBean_Enterprise extends BaseConditionBean {

	/**
	 * Each list stays null until its setter runs, and the getter returns the same list object that
	 * was set.
	 */
	private List<CarLeaseConditionBean_Enterprise> area;
	private List<CarLeaseConditionBean_Enterprise> serviceregion;
	private List<CarLeaseConditionBean_Enterprise> servicetype;

	public List<CarLeaseConditionBean_Enterprise> getArea() {
		return area;
	}

	public void setArea(List<CarLeaseConditionBean_Enterprise> area) {
		this.area = area;
	}

	public List<CarLeaseConditionBean_Enterprise> getServiceregion() {
		return serviceregion;
	}

	public void setServiceregion(List<CarLeaseConditionBean_Enterprise> serviceregion) {
		this.serviceregion = serviceregion;
	}

	public List<CarLeaseConditionBean_Enterprise> getServicetype() {
		return servicetype;
	}

	public void setServicetype(List<CarLeaseConditionBean_Enterprise> servicetype) {
		this.servicetype = servicetype;
	}
}
