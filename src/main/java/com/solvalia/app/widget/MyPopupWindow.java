/*
 * Full-screen popup that shows the given content view at match-parent width and height and is
 * outside-touchable. The empty ColorDrawable background matters because older Android versions
 * dismiss a PopupWindow on outside touches only when it has a background.
 */
package com.solvalia.app.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class MyPopupWindow extends PopupWindow {
    private View           mContentView;
    private Context        mContext;
    public boolean mIsShowing = false;

    private LinearLayout layout;

    private TextView mCurrentTextView;

    private String TAG= "tag";

    @SuppressWarnings( "deprecation" )
    public MyPopupWindow(Context context, View contentView) {
        super();

        setContentView(contentView);

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable();
        setBackgroundDrawable(dw);

    }

}
