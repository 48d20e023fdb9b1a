/*
 * Base view contract for a ResultAPI of NewHouseBean, adding no methods beyond IBaseView.
 */
package com.solvalia.app.view.enterprise;

import com.solvalia.app.bean.NewHouseBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.view.personal.IBaseView;

public interface INewHouseView extends IBaseView<ResultAPI<NewHouseBean>>{

}
