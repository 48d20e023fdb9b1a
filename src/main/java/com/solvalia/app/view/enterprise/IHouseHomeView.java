/*
 * Same home-screen contract and Frg_HomeBean result type as ICarHomeView, declared as a separate
 * interface.
 */
package com.solvalia.app.view.enterprise;

import com.solvalia.app.bean.Frg_HomeBean;
import com.solvalia.app.bean.ResultAPI;

public interface IHouseHomeView extends IBaseHomeView<ResultAPI<Frg_HomeBean>>{

}
