/*
 * Groups the home page's recommended industries into two IndustryBean lists, personal and
 * business. Each getter returns the stored list itself, which is null until its setter runs.
 */
package com.tordaVia.app.bean;

import java.util.List;

/**
 * 描述: 首页推荐行业Bean
 */

public class HomeModel {

    private List<IndustryBean> personIndustry;
    private List<IndustryBean> busiIndustry;

    public List<IndustryBean> getPersonIndustry() {
        return personIndustry;
    }

    public void setPersonIndustry(List<IndustryBean> personIndustry) {
        this.personIndustry = personIndustry;
    }

    public List<IndustryBean> getBusiIndustry() {
        return busiIndustry;
    }

    public void setBusiIndustry(List<IndustryBean> busiIndustry) {
        this.busiIndustry = busiIndustry;
    }
}
