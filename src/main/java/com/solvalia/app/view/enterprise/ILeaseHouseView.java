/*
 * Base view contract for a ResultAPI of NewHouseBean, the same result type as INewHouseView.
 */
package com.solvalia.app.view.enterprise;

import com.solvalia.app.bean.NewHouseBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.view.personal.IBaseView;

public interface ILeaseHouseView extends IBaseView<ResultAPI<NewHouseBean>>{

}
