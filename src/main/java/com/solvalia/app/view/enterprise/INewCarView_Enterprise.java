/*
 * Base view contract for a ResultAPI of CarBean, with no methods of its own.
 */
package com.solvalia.app.view.enterprise;

import com.solvalia.app.bean.CarBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.view.personal.IBaseView;

public interface INewCarView_Enterprise extends IBaseView<ResultAPI<CarBean>>{

}
