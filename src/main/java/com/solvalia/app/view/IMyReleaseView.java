/*
 * Base view contract specialised to a ResultAPI of MyReleaseBean, adding no further methods.
 */
package com.solvalia.app.view;

import com.solvalia.app.bean.MyReleaseBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.view.personal.IBaseView;

public interface IMyReleaseView extends IBaseView<ResultAPI<MyReleaseBean>>{

}
