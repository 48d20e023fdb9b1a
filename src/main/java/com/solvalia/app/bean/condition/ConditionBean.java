/*
 * Groups a set of nested values. Most fields are single RegionBean objects, more is a list of
 * them, and two lists hold CommonConditionBean objects, so one instance mixes both tree classes.
 * Like the other beans, it only stores and returns references, with no checks, copies or defaults,
 * and any field that is never set stays null.
 */
package com.solvalia.app.bean.condition;

import java.util.List;

public class ConditionBean {
    private List<RegionBean> more;
    private RegionBean district;
    private RegionBean price;
    private RegionBean houseType;
    private RegionBean supplyDemand;
    private RegionBean type;
    private RegionBean serviceDistrict;
    private RegionBean carBrand;
    /**
     * hotCBNameLogo and CBNameCBfirst are the only fields typed with CommonConditionBean, so code
     * filling this bean must build those elements from that class, not from RegionBean.
     */
    private List<CommonConditionBean> hotCBNameLogo;
    /**
     * CBNameCBfirst starts with two capitals, so its accessors are getCBNameCBfirst and
     * setCBNameCBfirst, with the name kept unchanged.
     */
    private List<CommonConditionBean> CBNameCBfirst;

    public List<CommonConditionBean> getHotCBNameLogo() {
        return hotCBNameLogo;
    }

    public void setHotCBNameLogo(List<CommonConditionBean> hotCBNameLogo) {
        this.hotCBNameLogo = hotCBNameLogo;
    }

    public List<CommonConditionBean> getCBNameCBfirst() {
        return CBNameCBfirst;
    }

    public void setCBNameCBfirst(List<CommonConditionBean> CBNameCBfirst) {
        this.CBNameCBfirst = CBNameCBfirst;
    }

    public RegionBean getServiceDistrict() {
        return serviceDistrict;
    }

    public void setServiceDistrict(RegionBean serviceDistrict) {
        this.serviceDistrict = serviceDistrict;
    }

    public RegionBean getHouseType() {
        return houseType;
    }

    public void setHouseType(RegionBean houseType) {
        this.houseType = houseType;
    }

    public RegionBean getDistrict() {
        return district;
    }

    public void setDistrict(RegionBean district) {
        this.district = district;
    }

    public RegionBean getPrice() {
        return price;
    }

    public void setPrice(RegionBean price) {
        this.price = price;
    }

    public RegionBean getSupplyDemand() {
        return supplyDemand;
    }

    public void setSupplyDemand(RegionBean supplyDemand) {
        this.supplyDemand = supplyDemand;
    }

    public List<RegionBean> getMore() {
        return more;
    }

    public void setMore(List<RegionBean> more) {
        this.more = more;
    }

    public RegionBean getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(RegionBean carBrand) {
        this.carBrand = carBrand;
    }

    public RegionBean getType() {
        return type;
    }

    public void setType(RegionBean type) {
        this.type = type;
    }
}
