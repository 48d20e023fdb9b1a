/*
 * Full-screen, focusable popup around a caller-supplied view. It also holds an item-selection
 * callback, and a helper that slides a view down from one window height above.
 */
package com.solvalia.app.widget;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import com.solvalia.app.utils.CommonsToolsHelper;

public class CustomerMoreConditionPopup extends PopupWindow {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public CustomerMoreConditionPopup(Context context, View convertView) {
        super(context);
        this.mContext = context;
        this.setFocusable(true);
        this.setBackgroundDrawable(new PaintDrawable());
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(convertView);
    }

    private void setAnimation(View aniView) {
        // Starts the view one window height above its place and moves it down over 500 ms.
        // setFillAfter keeps it at the end position.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, -(CommonsToolsHelper.getWindowHeight(mContext)), 0f);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        aniView.startAnimation(translateAnimation);
    }

    public interface OnItemClickListener {
        /**
         * Receives the chosen child value and its position.
         */
        void onItemClickListener(String itemChildValue, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
