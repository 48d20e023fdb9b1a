package com.tordaVia.app.view.enterprise;

import com.tordaVia.app.bean.Frg_HomeBean;
import com.tordaVia.app.bean.ResultAPI;

/**
 * 企服房产模块首页展示
 */

public interface IHouseHomeView extends IBaseHomeView<ResultAPI<Frg_HomeBean>> {

}
