/*
 * Binds the home-screen setters of IBaseHomeView to a ResultAPI of Frg_HomeBean, adding nothing.
 */
package com.solvalia.app.view.enterprise;

import com.solvalia.app.bean.Frg_HomeBean;
import com.solvalia.app.bean.ResultAPI;

public interface ICarHomeView extends IBaseHomeView<ResultAPI<Frg_HomeBean>>{

}
