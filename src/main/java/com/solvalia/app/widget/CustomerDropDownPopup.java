/*
 * Focusable dropdown popup that hosts a content view in a white LinearLayout and takes its width
 * from the TextView that opens it. Before each show it refreshes the adapter of the content's
 * drop_down_list_rv list. A click on the content's drop_list_conter view dismisses it. Every
 * dismissal resets the TextView's arrow, and its text color too when the triangle style is in use.
 */
package com.solvalia.app.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvalia.app.R;

public class CustomerDropDownPopup extends PopupWindow {
    private Context mContext;
    private TextView mLastTextView;
    private LinearLayout layout;
    /**
     * The two allowed arrow styles, with setArrowStyle accepting only values from 0 to 1.
     */
    public final static int TRIANGLE_ARROW_STYLE = 0;
    public final static int V_ARROW_STYLE = 1;
    int mArrowStyle = TRIANGLE_ARROW_STYLE;

    private View.OnTouchListener listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            CustomerDropDownPopup.this.dismiss();
            return false;
        }
    };

    public CustomerDropDownPopup(Context context, View contentView,
                                 TextView currentTextView) {
        this.mLastTextView = currentTextView;
        this.mContext = context;
        layout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setBackgroundResource(R.color.color_white);
        layout.setLayoutParams(layoutParams);
        layout.addView(contentView);

        setContentView(layout);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The width is read from the TextView's current width once, at construction.
        setWidth(currentTextView.getWidth());
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(50000000);
        setBackgroundDrawable(new BitmapDrawable());
        // The content view must contain drop_list_conter, and clicking it closes the popup.
        contentView.findViewById(R.id.drop_list_conter).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
    }

    /**
     * @param arrowStyle 箭头样式 参见本类常量
     */
    public void setArrowStyle(int arrowStyle) {
        // Any value outside 0..1 is ignored and the previous style is kept.
        if ((arrowStyle >= TRIANGLE_ARROW_STYLE)
                && (arrowStyle <= V_ARROW_STYLE)) {
            mArrowStyle = arrowStyle;
        }
    }

    /**
     * Every show first refreshes the list that the popup holds: its options may have arrived
     * after the popup was built around an empty list.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // The content must contain drop_down_list_rv. If no adapter is attached yet, the popup is
        // shown without a refresh.
        RecyclerView list = (RecyclerView) layout.findViewById(R.id.drop_down_list_rv);
        if (list.getAdapter() != null) {
            list.getAdapter().notifyDataSetChanged();
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void dismiss() {
        // The window closes first, then the TextView is restored.
        super.dismiss();
        setDefaultStyle();
    }

    @Override
    public void setAnimationStyle(int aniStyle) {
        super.setAnimationStyle(aniStyle);
    }

    private void setDefaultStyle() {
        Drawable mDrawble = null;
        // The triangle style also resets the text color, while the V style only swaps the icon.
        if (mArrowStyle == TRIANGLE_ARROW_STYLE) {
            mDrawble = mContext.getResources().getDrawable(R.mipmap.icon_triangle_down_nor);
            mLastTextView.setTextColor(
                    mContext.getResources().getColor(R.color.color_333333));
        } else {
            mDrawble = mContext.getResources().getDrawable(R.mipmap.icon_gray_down_arrow);
        }
        mDrawble.setBounds(0, 0, mDrawble.getMinimumWidth(),
                mDrawble.getMinimumHeight());
        mLastTextView.setCompoundDrawables(null, null, mDrawble, null);
    }
}
