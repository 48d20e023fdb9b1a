/*
 * Full-screen popup that puts a content view inside a white LinearLayout and shows it as a
 * dropdown under an anchor. A touch that reaches the wrapper dismisses the popup, while touches
 * that reach the content view itself are consumed there. Each dismissal resets the current
 * TextView's arrow icon and text color. updateViews swaps in new content: when a different
 * TextView triggers it, the popup is shown, and when the same one does, the popup toggles.
 */
package com.solvalia.app.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvalia.app.R;

/**
 * 只有显示和隐藏的PopupWindow 包括TextView的文本
 */
public class CustomerConditionPopup extends PopupWindow {
    private Context mContext;
    private View mContentView;
    private TextView mCurrentTextView;
    private LinearLayout layout;
    //触摸外层布局时关闭菜单
    private View.OnTouchListener listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            CustomerConditionPopup.this.dismiss();
            // Returns false so the wrapper does not consume the touch after starting the dismiss.
            return false;
        }
    };
    /**
     * Returning true claims touches that reach the content view itself, so they are not handled by
     * the wrapper's dismissing listener.
     */
    private View.OnTouchListener interListener =new View.OnTouchListener(){
        @Override
        public boolean onTouch(View v,MotionEvent event){
            return  true;
        }
    };

    public CustomerConditionPopup(View contenView, TextView currentTextView, Context ctx) {
        this.mContentView = contenView;
        this.mCurrentTextView = currentTextView;
        this.mContext = ctx;

        layout = new LinearLayout(ctx);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setBackgroundResource(R.color.color_white);
        layout.setLayoutParams(layoutParams);
        layout.addView(contenView);

        setContentView(layout);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Every dismissal, however triggered, restores the default style of mCurrentTextView.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setDefaultStyle();
            }
        });
        setBackgroundDrawable(new BitmapDrawable());
        update();
        layout.setOnTouchListener(listener);
        contenView.setOnTouchListener(interListener);
    }

    public void updateViews(View contenView, TextView currentTextView, View view) {
        contenView.setOnTouchListener(interListener);
        // setDefaultStyle runs before mCurrentTextView is replaced, so it resets the previously
        // selected TextView. A new TextView always shows the popup, while the same one toggles it.
        if(currentTextView!= mCurrentTextView){
            setDefaultStyle();
            showAsDropDown(view, 0, 0);
        }else{
            showPopupWindow(view);
        }
        mCurrentTextView = currentTextView;
        // The content is swapped after the show call, and update() then refreshes the window.
        this.layout.removeAllViews();
        this.layout.addView(contenView);
        update();
    }

    public void showPopupWindow(View parent) {
        // Toggles: shows the popup under the parent when hidden and dismisses it when visible.
        if(!isShowing()){
            // 以下拉方式显示popupwindow
            showAsDropDown(parent, 0, 0);
        }else{
            dismiss();
        }
        update();
    }

    private void setDefaultStyle() {
        Drawable mDrawble = mContext.getResources().getDrawable(R.mipmap.icon_triangle_down_nor);
        // setCompoundDrawables uses the drawable's bounds as they are, so they are set to its
        // natural size first.
        mDrawble.setBounds(0, 0, mDrawble.getMinimumWidth(), mDrawble.getMinimumHeight());
        mCurrentTextView.setCompoundDrawables(null, null, mDrawble, null);
        mCurrentTextView.setTextColor(mContext.getResources().getColor(R.color.color_333333));
    }
}
