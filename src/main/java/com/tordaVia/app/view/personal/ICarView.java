/*
 * Base view callbacks typed to ResultAPI wrappers of CarBean, adding no methods.
 */
package com.tordaVia.app.view.personal;

import com.tordaVia.app.bean.CarBean;
import com.tordaVia.app.bean.ResultAPI;

public interface ICarView extends IBaseView<ResultAPI<CarBean>> {
}
