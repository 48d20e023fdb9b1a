/*
 * Horizontal row of equal-width items, one per title. Each item is inflated from
 * uc_industry_classes_item, and a TextView with an icon on top goes inside its conter_llt. Each
 * conter_llt carries its index as a tag. A click reads that index and passes it to the nested
 * OnClickListener callback.
 */
package com.tordaVia.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.utils.CommonsToolsHelper;

import java.util.List;

public class Customer_Industry_Classes extends LinearLayout {

    private LinearLayout mContainerView;
    private OnClickListener onClickListener;


    /**
     * Reads the index stored in bindViews. onClickListener must be set before any click, because
     * it is called without a null check.
     */
    private View.OnClickListener viewClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            onClickListener.setOnClickListener(position);
        }
    };

    public Customer_Industry_Classes(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    public Customer_Industry_Classes(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public Customer_Industry_Classes(Context context) {
        super(context);
        initUI(context);
    }

    /**
     * Horizontal orientation is what lets the weighted items in bindViews share the width.
     */
    private void initUI(Context con) {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * title and drawable are matched by index, so drawable needs at least title.size() entries.
     * Earlier items are removed first, so repeated calls replace the row.
     */
    public void bindViews(List<String> title, List<Integer> drawable) {
        removeAllViews();
        for (int i = 0; i < title.size(); i++) {
            // Inflated with a null root, so the item's XML layout params are dropped and replaced
            // below.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.uc_industry_classes_item, null);
            LinearLayout conter = (LinearLayout) view.findViewById(R.id.conter_llt);
            conter.setTag(i);
            conter.setOnClickListener(viewClick);

            // Width 0 with weight 1 splits the row evenly; four titles each get a quarter.
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            view.setLayoutParams(layoutParams);

            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);

            textView.setCompoundDrawablePadding((int) getContext().getResources().getDimension(R.dimen.dp_7));
            textView.setText(title.get(i));
            textView.setTextColor(getContext().getResources().getColor(R.color.color_323232));
            // getDimension returns pixels, but setTextSize(float) expects sp, so px2dip converts
            // the value back first.
            textView.setTextSize(CommonsToolsHelper.px2dip(getContext(), getContext().getResources().getDimension(R.dimen.sp_14)));
            Drawable mDrawble = getContext().getResources().getDrawable(drawable.get(i));
            mDrawble.setBounds(0, 0, mDrawble.getMinimumWidth(), mDrawble.getMinimumHeight());
            textView.setCompoundDrawables(null,mDrawble,null,null);
            conter.addView(textView);
            addView(view);
        }
    }

    /**
     * This overload takes the nested interface, not View.OnClickListener, and sets the per-item
     * callback.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives the 0-based index of the clicked item.
     */
    public interface OnClickListener {
        void setOnClickListener(final int postion);
    }
}
