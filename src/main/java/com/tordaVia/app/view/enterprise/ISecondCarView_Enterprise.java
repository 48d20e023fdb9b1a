package com.tordaVia.app.view.enterprise;

import com.tordaVia.app.bean.CarBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.view.personal.IBaseView;

/**
 * 企服汽车  二手车数据接口
 */

public interface ISecondCarView_Enterprise extends IBaseView<ResultAPI<CarBean>> {
}
