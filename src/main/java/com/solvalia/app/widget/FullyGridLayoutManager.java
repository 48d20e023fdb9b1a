/*
 * Only passes context and span count to GridLayoutManager; all measuring comes from the base
 * class.
 */
package com.solvalia.app.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 嵌在 ScrollView 里的网格用：高度按全部条目测量（GridLayoutManager 自带 auto measure）
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
