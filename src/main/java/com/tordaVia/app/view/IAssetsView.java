package com.tordaVia.app.view;

import com.tordaVia.app.bean.AssetsBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.view.personal.IBaseView;

/**
 *  我的分享
 */

public interface IAssetsView extends IBaseView<ResultAPI<AssetsBean>> {
}
