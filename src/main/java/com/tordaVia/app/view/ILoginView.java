package com.tordaVia.app.view;

import com.tordaVia.app.bean.UserBean;
import com.tordaVia.app.view.personal.IBaseView;

/**
 * 登陆接口
 */

public interface ILoginView extends IBaseView<UserBean>{

}
