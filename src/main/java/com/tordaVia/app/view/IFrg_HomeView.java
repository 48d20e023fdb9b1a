package com.tordaVia.app.view;

/**
 * 首页fragment界面对外 view
 */

public interface IFrg_HomeView {

    /**
     * 获取首页广告数据
     */
    void getAdvertisementList();

    /**
     * 获取当前行业的信息列表
     * @param type
     */
    void getIndustryList(int type);
}
