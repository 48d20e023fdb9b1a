/*
 * Base view contract for a ResultAPI of CarBean, adding no methods.
 */
package com.solvalia.app.view.personal;

import com.solvalia.app.bean.CarBean;
import com.solvalia.app.bean.ResultAPI;

public interface ICarView extends IBaseView<ResultAPI<CarBean>>{
	
}
