package com.tordaVia.app.view.personal;

import com.tordaVia.app.bean.CarServiceDetailBean;
import com.tordaVia.app.bean.ResultAPI;

/*
  汽车服务--汽车服务--汽车服务详情
 */

public interface ICarServiceDetailView extends IBaseView<ResultAPI<CarServiceDetailBean>> {
}
