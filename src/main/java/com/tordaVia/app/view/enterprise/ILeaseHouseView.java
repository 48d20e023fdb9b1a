package com.tordaVia.app.view.enterprise;

import com.tordaVia.app.bean.NewHouseBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.view.personal.IBaseView;

/**
 * 企服房产出租
 */

public interface ILeaseHouseView extends IBaseView<ResultAPI<NewHouseBean>> {
}
