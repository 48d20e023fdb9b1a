/*
 * Names one industry by a numeric id and a name, with a flag marking it as a business industry
 * type. The id defaults to 0 and the flag to false until set.
 */
package com.solvalia.app.bean;

public class IndustryBean {
    private int id;
    private String intyName;
    private boolean isBusinessIndustryType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIntyName() {
        return intyName;
    }

    public void setIntyName(String intyName) {
        this.intyName = intyName;
    }

    public boolean isBusinessIndustryType() {
        return isBusinessIndustryType;
    }

    public void setIsBusinessIndustryType(boolean isBusinessIndustryType) {
        this.isBusinessIndustryType = isBusinessIndustryType;
    }
}
