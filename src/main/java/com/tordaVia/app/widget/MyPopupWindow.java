/*
 * Full-screen popup that shows the given view, can be closed by a touch outside it, and has a
 * plain ColorDrawable background so those outside touches are handled.
 */
package com.tordaVia.app.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class MyPopupWindow extends PopupWindow {
    private View mContentView;
    private Context mContext;
    private TextView             mCurrentTextView;
    private  LinearLayout        layout;
    private String TAG = "tag";
    public boolean mIsShowing = false;
    public MyPopupWindow(Context context, View view) {
        super();
        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable();
        this.setBackgroundDrawable(dw);
    }
}
