package com.solvalia.app.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;

/**
 * RecyclerView 分割线：用给定的 drawable 画在条目之间。
 * orientation 为 1 (VERTICAL) 时画在每条下方，为 0 (HORIZONTAL) 时画在每条右侧；
 * 线的粗细取 drawable 的高度/宽度。
 */
public class ItemDecorationDivider extends DividerItemDecoration {

    public ItemDecorationDivider(Context context, int drawableResId, int orientation) {
        super(context, orientation);
        setDrawable(ContextCompat.getDrawable(context, drawableResId));
    }
}
