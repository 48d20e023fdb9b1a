/*
 * Groups two lists of industry entries, one for business industries and one for personal ones.
 * Each getter hands back the stored list itself, and both stay null until set.
 */
package com.solvalia.app.bean;

import java.util.List;

public class HomeModel {
    private List<IndustryBean> busiIndustry;

    private List<IndustryBean> personIndustry;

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
