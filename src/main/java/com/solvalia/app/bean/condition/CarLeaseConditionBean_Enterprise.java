/*
 * Holds three lists whose elements are this same class, so each instance can nest further
 * instances and build a tree of any depth. Setters keep the list reference they receive and
 * getters hand that same reference back, so changes made through either side show in the bean.
 * Unset lists read as null, so callers must test for null before iterating.
 */
package com.solvalia.app.bean.condition;

import java.util.List;

public class CarLeaseConditionBean_Enterprise extends BaseConditionBean {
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
