/*
 * Base view contract for a ResultAPI of CarServiceDetailBean, adding no methods.
 */
package com.solvalia.app.view.personal;

import com.solvalia.app.bean.CarServiceDetailBean;
import com.solvalia.app.bean.ResultAPI;

public interface ICarServiceDetailView extends IBaseView<ResultAPI<CarServiceDetailBean>> {
	
}
