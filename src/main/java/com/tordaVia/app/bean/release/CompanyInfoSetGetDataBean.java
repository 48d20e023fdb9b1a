/*
 * Models company info as one self-nesting class. The outer object carries photoList and
 * natureList, and each list element is another CompanyInfoSetGetDataBean that uses the value,
 * order, photo and uaId fields. Every accessor plainly gets or sets one field.
 */
package com.tordaVia.app.bean.release;

import java.util.List;

public class CompanyInfoSetGetDataBean {

    /**
     * photoList : [{"uaId":"","order":"1","photo":""}]
     * value :
     * natureList : [{"uaId":"","order":"","value":"","photo":""}]
     */

    private List<CompanyInfoSetGetDataBean> photoList;
    /**
     * The outer object and the list entries share these four strings. order is stored as text, not
     * a number, so any numeric use needs parsing by the caller.
     */
    private String value,order,photo,uaId;
    private List<CompanyInfoSetGetDataBean> natureList;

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
