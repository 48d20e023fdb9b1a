package com.solvalia.app.base;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import java.io.File;

public abstract class SimpleBaseReleaseActivity extends SimpleBaseAcitivity {

    protected ScrollView mScrollView;
    /** The file that the camera writes a photo to; kept when the form is recreated behind the camera. */
    protected File mFile;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("cameraFile", mFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mFile = (File) savedInstanceState.getSerializable("cameraFile");
    }

    protected void scrollTo(final View view) {
        // Does nothing until a subclass assigns mScrollView.
        if (mScrollView != null) {
            // Posting defers the work until after layout, so the location and measured height are
            // valid.
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    Point p = new Point();
                    SimpleBaseReleaseActivity.this.getWindowManager().getDefaultDisplay().getSize(p);
                    int screenWidth = p.x;
                    int screenHeight = p.y;

                    Rect rect = new Rect(0, 0, screenWidth, screenHeight);
                    int[] location = new int[2];

                    view.getLocationInWindow(location);//获取View在窗口中的位置
                    // 判断 View 本身是否可见
                    if (!view.getLocalVisibleRect(rect)) {
                        // Scroll target is absolute. The window position already reflects the
                        // current scroll, so the current scroll is added back in.
                        int offset = mScrollView.getScrollY() + location[1] - mScrollView.getMeasuredHeight();
                        Log.e("tag", "offset:" + offset + "  view height:" + location[1] + "  scrollView height:" + mScrollView.getMeasuredHeight());
                        mScrollView.smoothScrollTo(0, offset);
                    }
                    // Focus is requested even when no scroll was needed.
                    view.requestFocus();
                }
            });
        }
    }

}
