/*
 * ViewPager that fits its height to its content. onMeasure runs a normal measure pass first. It
 * then adds the first child's measured height to the natural height of the current page's view,
 * which measureFragment gets from an unconstrained measure. Finally it measures again with that
 * sum as an AT_MOST limit.
 */
package com.tordaVia.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** 自适应高度 */
public class CustomPager extends ViewPager {
	public CustomPager(Context context) {
		super(context);

	}

	public CustomPager(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The first pass gives the measured width and the first child's height that the second
		// pass reuses.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// 高度模式是否为 AT_MOST
		boolean wrapHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST;

		if (getChildAt(0) != null) {
			// 获取子View
			View tab = getChildAt(0);
			if (tab != null) {
				int w = getMeasuredWidth();
				int h = tab.getMeasuredHeight();
				if (wrapHeight ) {
					// When the parent only caps the height, the width is pinned to the first
					// pass's result so it stays fixed in the second pass.
					widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
				}
				// 当前视图的下标 得到子View
				int measureHeight = measureFragment((View)getAdapter().instantiateItem(this,getCurrentItem()));
				// Example: a first child 40 px tall and a page whose natural height is 300 px give
				// an AT_MOST limit of 340 px.
				h=h+measureHeight;
				// 重新测量
				super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
			}
		}
	}
	public int measureFragment(View view) {
		if (view != null) {
			// A spec of 0 is mode UNSPECIFIED with size 0, so the view reports its natural height
			// with no limit.
			view.measure(0, 0);
			return view.getMeasuredHeight();
		}
		return 0;
	}

}
