/*
 * Binds the generic base view contract to a ResultAPI of AssetsBean, adding nothing.
 */
package com.solvalia.app.view;

import com.solvalia.app.bean.AssetsBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.view.personal.IBaseView;

public interface IAssetsView extends IBaseView<ResultAPI<AssetsBean>>{

}
