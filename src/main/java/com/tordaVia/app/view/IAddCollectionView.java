/*
 * Single callback through which a ResultAPI result is handed to the view.
 */
package com.tordaVia.app.view;

import com.tordaVia.app.bean.ResultAPI;

public interface IAddCollectionView {
    void onCallBack(ResultAPI resultAPI);
}
