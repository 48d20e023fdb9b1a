/*
 * White horizontal toolbar of equal-width items, each a pressed-state container holding a TextView
 * with an icon above its title. bindViews builds the items in code and stores each index as the
 * container's tag. A click passes that index to the nested OnClickListener. A 1 px left margin on
 * every item except the first lets the white background show through as a divider.
 */
package com.tordaVia.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.utils.CommonsToolsHelper;

import java.util.List;

/***
 * 工具
 */
public class Customer_Tools_Layout extends LinearLayout {
    /**
     * Holds only the last container built by bindViews.
     */
    private LinearLayout mContainerView;
    private OnClickListener onClickListener;


    /**
     * The tag is the index set in bindViews. onClickListener must be set first, because there is
     * no null check.
     */
    private View.OnClickListener viewClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            onClickListener.setOnClickListener(position);
        }
    };

    public Customer_Tools_Layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUi();
    }

    public Customer_Tools_Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUi();
    }

    public Customer_Tools_Layout(Context context) {
        super(context);
        initUi();
    }

    private void initUi() {
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(getContext().getResources().getColor(R.color.color_white));
    }

    /**
     * title and drawable are matched by index. Existing children are not removed, so a second call
     * appends another full set after the first.
     */
    public void bindViews(List<String> title, List<Integer> drawable) {
        for (int i = 0; i < title.size(); i++) {
            mContainerView = new LinearLayout(getContext());
            // Width 0 with weight 1 gives equal widths; three titles each take a third, less the 1
            // px gaps.
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // Skipping the first item's margin puts a gap only between items, so n items have n−1
            // dividers.
            if(i != 0){
                layoutParams.setMargins(1,0,0,0);
            }
            mContainerView.setLayoutParams(layoutParams);
            mContainerView.setOnClickListener(viewClick);
            // Pressed-state background from the selector, drawn over the white row.
            mContainerView.setBackgroundResource(R.drawable.selector_btn_pressed);
            mContainerView.setOrientation(LinearLayout.HORIZONTAL);
            mContainerView.setTag(i);
            mContainerView.setGravity(Gravity.CENTER);


            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);

            textView.setCompoundDrawablePadding((int) getContext().getResources().getDimension(R.dimen.dp_4));
            textView.setText(title.get(i));
            textView.setTextColor(getContext().getResources().getColor(R.color.color_646865));
            // getDimension gives pixels, and setTextSize(float) expects sp, so the value is
            // converted first.
            textView.setTextSize(CommonsToolsHelper.px2dip(getContext(), getContext().getResources().getDimension(R.dimen.sp_13)));
            Drawable mDrawble = getContext().getResources().getDrawable(drawable.get(i));
            mDrawble.setBounds(0, 0, mDrawble.getMinimumWidth(), mDrawble.getMinimumHeight());
            textView.setCompoundDrawables(null,mDrawble,null,null);

            mContainerView.addView(textView);

            addView(mContainerView);
        }
    }

    /**
     * Overload that takes the nested interface and sets the item callback.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void setOnClickListener(final int postion);
    }
}
