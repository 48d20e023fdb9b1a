/*
 * Base view contract specialised to a single MyAuthBean, with no methods of its own.
 */
package com.solvalia.app.view;

import com.solvalia.app.bean.MyAuthBean;
import com.solvalia.app.view.personal.IBaseView;

public interface IMyAuthView extends IBaseView<MyAuthBean>{

}
