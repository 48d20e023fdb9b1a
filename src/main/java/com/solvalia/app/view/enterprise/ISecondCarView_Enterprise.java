/*
 * Base view contract typed to a ResultAPI of CarBean, the same result type as
 * INewCarView_Enterprise.
 */
package com.solvalia.app.view.enterprise;

import com.solvalia.app.bean.CarBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.view.personal.IBaseView;

public interface ISecondCarView_Enterprise extends IBaseView<ResultAPI<CarBean>>{

}
