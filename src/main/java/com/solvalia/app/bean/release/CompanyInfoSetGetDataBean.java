/*
 * Holds one company-info entry as plain mutable strings plus two lists of the same class, so
 * entries can nest; there is no logic or validation.
 */
package com.solvalia.app.bean.release;

import java.util.List;

/**
 * Does not implement Serializable, unlike CarServiceRelease_Bag_PersonalBean.
 */
public class CompanyInfoSetGetDataBean {
    private String value;
    private String uaId;
    private String photo;
    /**
     * order is kept as a String, so comparing it as text puts "10" before "9".
     */
    private String order;
    /**
     * Lists that are never set stay null, not empty, and the getters return the held reference
     * rather than a copy.
     */
    private List<CompanyInfoSetGetDataBean> natureList;
    private List<CompanyInfoSetGetDataBean> photoList;

    public List<CompanyInfoSetGetDataBean> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<CompanyInfoSetGetDataBean> photoList) {
        this.photoList = photoList;
    }

    public List<CompanyInfoSetGetDataBean> getNatureList() {
        return natureList;
    }

    public void setNatureList(List<CompanyInfoSetGetDataBean> natureList) {
        this.natureList = natureList;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUaId() {
        return uaId;
    }

    public void setUaId(String uaId) {
        this.uaId = uaId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
