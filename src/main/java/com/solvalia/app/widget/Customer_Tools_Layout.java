/*
 * Builds a white horizontal strip of equal-width tool buttons, one per label, each a pressed-state
 * container holding a TextView with its icon drawn above the text. bindViews creates the buttons
 * and tags each with its index, and one shared View.OnClickListener reads that tag back and passes
 * the index to the listener registered through setOnClickListener.
 */
package com.solvalia.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.utils.CommonsToolsHelper;

import java.util.List;

public class Customer_Tools_Layout extends LinearLayout {

    /**
     * Holds the most recently created button container; each pass of the bindViews loop replaces
     * it with a new one.
     */
    private LinearLayout mContainerView;

    public Customer_Tools_Layout(Context context) {
        super(context);
        initUi();
    }

    public Customer_Tools_Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUi();
    }

    public Customer_Tools_Layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUi();
    }

    /**
     * Called by every constructor, so the strip is horizontal and white whether it is created in
     * code or inflated from XML.
     */
    private void initUi() {

        setOrientation(HORIZONTAL);
        setBackgroundColor(getContext().getResources().getColor(R.color.color_white));
    }

    /**
     * Labels and icon resource ids are paired by index, so icons needs at least as many entries as
     * list; ["A","B"] with [r1,r2] gives two buttons tagged 0 and 1. Each call appends to the
     * existing children.
     */
    public void bindViews(List<String> list, List<Integer> icons) {

        for (int i = 0; i < list.size(); i++) {
            mContainerView = new LinearLayout(getContext());
            // Width 0 with weight 1 shares the row equally, so three labels get a third each.
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // Every button after the first gets a 1-pixel left margin, leaving a gap where the
            // strip's white background shows.
            if (i != 0) {
                layoutParams.setMargins(1, 0, 0, 0);
            }
            mContainerView.setLayoutParams(layoutParams);
            mContainerView.setOnClickListener(viewClick);
            mContainerView.setBackgroundResource(R.drawable.selector_btn_pressed);
            mContainerView.setOrientation(HORIZONTAL);
            mContainerView.setTag(i);
            mContainerView.setGravity(Gravity.CENTER);

            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            //设置textview的图文间距
            textView.setCompoundDrawablePadding((int) getContext().getResources().getDimension(R.dimen.dp_4));
            textView.setText(list.get(i));
            textView.setTextColor(getContext().getResources().getColor(R.color.color_646865));
            // getDimension returns pixels, so the value goes through px2dip before setTextSize,
            // which reads it as sp.
            textView.setTextSize(CommonsToolsHelper.px2dip(getContext(), getContext().getResources().getDimension(R.dimen.sp_13)));

            Drawable drawable = getContext().getResources().getDrawable(icons.get(i));
            // setCompoundDrawables uses the bounds as given, so they are set to the drawable's
            // minimum size; the icon takes the top slot, above the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, drawable, null, null);
            mContainerView.addView(textView);
            addView(mContainerView);

        }

    }

    private OnClickListener onClickListener;

    public interface OnClickListener {
        void setOnClickListener(int position);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Shared by every button; the tag cast back to int is the index set in bindViews.
     */
    private View.OnClickListener viewClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int position = (int) v.getTag();
            onClickListener.setOnClickListener(position);

        }
    };
}
