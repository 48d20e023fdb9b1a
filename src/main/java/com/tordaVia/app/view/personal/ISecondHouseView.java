package com.tordaVia.app.view.personal;

import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.SecondHouseBean;

/*
  二手房
 */

public interface ISecondHouseView extends IBaseView<ResultAPI<SecondHouseBean>> {
}
