package com.solvalia.app.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌在 ScrollView 里的列表用：高度按全部条目测量。
 * LinearLayoutManager 自带 auto measure，在父布局不限高度时会布局并测量所有条目。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
