package com.tordaVia.app.view.enterprise;

import com.tordaVia.app.bean.NewHouseBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.view.personal.IBaseView;

/**
 *   房产-新房
 */

public interface INewHouseView extends IBaseView<ResultAPI<NewHouseBean>>{
}
