package com.tordaVia.app.view;

import com.tordaVia.app.bean.MyReleaseBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.view.personal.IBaseView;

/*
  我的发布
 */

public interface IMyReleaseView extends IBaseView<ResultAPI<MyReleaseBean>> {
}
