/*
 * Holds six string values as a plain mutable bean, with one getter and one setter per field and no
 * other logic. Each field stays null until its setter is called. The setters accept any value,
 * including null or an empty string, without checking it.
 */
package com.solvalia.app.bean.condition;

public class CSConditionParameterBean {
    private String serviceAreaid;
    private String regiCity;
    private String regiArea;
    private String type;
    private String supplyDemand;
    /**
     * houseingType is reached only through getHouseingType and setHouseingType, so renaming the
     * field or its accessors changes the property name that callers use.
     */
    private String houseingType;

    public String getServiceAreaid() {
        return serviceAreaid;
    }

    public void setServiceAreaid(String serviceAreaid) {
        this.serviceAreaid = serviceAreaid;
    }

    public String getRegiCity() {
        return regiCity;
    }

    public void setRegiCity(String regiCity) {
        this.regiCity = regiCity;
    }

    public String getRegiArea() {
        return regiArea;
    }

    public void setRegiArea(String regiArea) {
        this.regiArea = regiArea;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSupplyDemand() {
        return supplyDemand;
    }

    public void setSupplyDemand(String supplyDemand) {
        this.supplyDemand = supplyDemand;
    }

    public String getHouseingType() {
        return houseingType;
    }

    public void setHouseingType(String houseingType) {
        this.houseingType = houseingType;
    }
}
