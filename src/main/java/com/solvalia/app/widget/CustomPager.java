/*
 * A ViewPager that never handles or intercepts touches, so pages change only when code sets them.
 * Its height is measured again from its first child plus the natural height of the current page.
 */
package com.solvalia.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 按当前页内容高度测量、不可滑动的ViewPager
 */

public class CustomPager extends ViewPager {
    public CustomPager(Context context) {
        super(context);
    }

    public CustomPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass gives the measured width and the first child's height that the second
        // pass uses.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        boolean wrapHeight = false;

        // 获取模型高度
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // 模式为wrapContent时记录
        if(heightMode == MeasureSpec.AT_MOST){
            wrapHeight = true;
        }

        // With no children, the first measurement stands.
        View tab = getChildAt(0);

        if(tab == null){
            return;
        }

        // 获取此实例模型宽度
        int width = getMeasuredWidth();
        // Under AT_MOST the width spec for the second pass is pinned to the width measured in the
        // first pass.
        if(wrapHeight){
            // 设置宽
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        // Needs an adapter to be set, and needs instantiateItem to return the page as a View for
        // this cast.
        View currentFragment = (View) getAdapter().instantiateItem(this,getCurrentItem());
        int fragmentHeight = measureFragment(currentFragment);
        // The height is capped at the first child's height plus the page height, e.g. 48 + 300
        // allows at most 348 px.
        super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(tab.getMeasuredHeight()+ fragmentHeight,MeasureSpec.AT_MOST));

    }

    public int measureFragment(View view){
        int h = 0;
        if (view != null) {
            // 测量并获取高
            view.measure(0, 0);
            h = view.getMeasuredHeight();
        }
        return h;
    }

    /**
     * 不处理触摸事件，禁止滑动
     */
    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        return false;
    }
    /**
     * 不拦截触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        return false;
    }
}
