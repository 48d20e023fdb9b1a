/*
 * Base view contract for a ResultAPI of CarServiceBean, adding no methods.
 */
package com.solvalia.app.view.personal;

import com.solvalia.app.bean.CarServiceBean;
import com.solvalia.app.bean.ResultAPI;

public interface ICarServiceView extends IBaseView<ResultAPI<CarServiceBean>>{

}
