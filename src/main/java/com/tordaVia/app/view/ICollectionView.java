/*
 * Base view callbacks for ResultAPI wrappers of CollectionBean, plus a success callback carrying a
 * message string.
 */
package com.tordaVia.app.view;

import com.tordaVia.app.bean.CollectionBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.view.personal.IBaseView;

/**
 *  我的收藏
 */

public interface ICollectionView extends IBaseView<ResultAPI<CollectionBean>> {
    void onSuccess(String msg);
}
