package com.tordaVia.app.view.personal;

import com.tordaVia.app.bean.CarServiceBean;
import com.tordaVia.app.bean.ResultAPI;

/*
  我要用车--汽车服务
 */

public interface ICarServiceView extends IBaseView<ResultAPI<CarServiceBean>> {
}
