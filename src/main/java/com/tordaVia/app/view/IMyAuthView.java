package com.tordaVia.app.view;

import com.tordaVia.app.bean.MyAuthBean;
import com.tordaVia.app.view.personal.IBaseView;

/*
  我的认证
 */

public interface IMyAuthView extends IBaseView<MyAuthBean> {
}
