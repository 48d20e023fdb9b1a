/*
 * Receives ResultAPI wrappers of NewHouseBean through the base callbacks, and a single
 * NewHouseBean directly through setDetailData.
 */
package com.tordaVia.app.view.enterprise;

import com.tordaVia.app.bean.NewHouseBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.view.personal.IBaseView;

/**
 * 企服 房产出租,房产出让   详情数据接口
 */

public interface ILeaseHouseDetailView extends IBaseView<ResultAPI<NewHouseBean>> {
    void setDetailData(NewHouseBean house);
}
