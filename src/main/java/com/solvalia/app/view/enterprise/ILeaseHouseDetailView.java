/*
 * Base view contract for a ResultAPI of NewHouseBean, plus setDetailData, which hands over a
 * single house bean directly.
 */
package com.solvalia.app.view.enterprise;

import com.solvalia.app.bean.NewHouseBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.view.personal.IBaseView;

public interface ILeaseHouseDetailView extends IBaseView<ResultAPI<NewHouseBean>>{

	void setDetailData(NewHouseBean house);

}
