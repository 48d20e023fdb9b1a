/*
 * Describes one industry by a numeric id and a name, with a flag for the business type. When left
 * unset, the int id defaults to 0 and the flag to false.
 */
package com.tordaVia.app.bean;

/**
 * 描述: 行业Bean
 */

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
