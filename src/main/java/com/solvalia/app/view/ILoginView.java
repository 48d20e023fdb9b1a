/*
 * Base view contract specialised to a single UserBean, with no methods of its own.
 */
package com.solvalia.app.view;

import com.solvalia.app.bean.UserBean;
import com.solvalia.app.view.personal.IBaseView;

public interface ILoginView extends IBaseView<UserBean>{

}
