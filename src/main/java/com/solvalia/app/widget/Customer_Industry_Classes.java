/*
 * A horizontal row of equal-width entries, each a centered text with an icon above it. bindViews
 * rebuilds the row from matching lists of titles and icon resource ids. A tap on an entry's inner
 * container reports that entry's index through this class's own OnClickListener.
 */
package com.solvalia.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.utils.CommonsToolsHelper;

import java.util.List;

public class Customer_Industry_Classes extends LinearLayout {
    private LinearLayout mContainerView;

    private OnClickListener onClickListener;
    public interface OnClickListener{
        /**
         * Despite its name, it is called with the index of the tapped entry.
         */
        void setOnClickListener(int position);
    }

    /**
     * 回调函数.
     * @param onClickListener
     */
    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener=onClickListener;
    }

    private View.OnClickListener viewClick=new  View.OnClickListener(){
        @Override
        public void onClick(View view){
            // Reads the index stored as the tag in bindViews. A listener must be set before any
            // entry is tapped, since it is called without a null check.
            int position=(Integer)view.getTag();
            onClickListener.setOnClickListener(position);
        }
    };


    public Customer_Industry_Classes(Context context) {
        super(context);
        initUI(context);
    }

    public Customer_Industry_Classes(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public Customer_Industry_Classes(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        initUI(context);
    }
    private void initUI(Context context) {
        this.setOrientation(HORIZONTAL);
    }

    /**
     * 绑定集合到View中
     * @param titles  装载到View中的数据列表
     */
    public void bindViews(List<String> titles,List<Integer> icons) {
        // Clears earlier entries, so repeated calls replace the row rather than adding to it.
        this.removeAllViews();
        // icons is read at every title index, so it needs at least as many entries as titles.
        for(int i=0;i<titles.size();i++){
            View view=LayoutInflater.from(getContext()).inflate(R.layout.uc_industry_classes_item,null);

            LinearLayout conter=(LinearLayout)view.findViewById(R.id.conter_llt);
            conter.setTag(i);
            conter.setOnClickListener(viewClick);

            // A width of 0 with weight 1 gives every entry an equal share, so four entries each
            // take a quarter of the row.
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,1);
            view.setLayoutParams(layoutParams);

            TextView textView=new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setCompoundDrawablePadding((int)getContext().getResources().getDimension(R.dimen.dp_7));
            textView.setText(titles.get(i));
            textView.setTextColor(getContext().getResources().getColor(R.color.color_323232));
            // The sp_14 dimension in pixels goes through px2dip, and setTextSize reads the result
            // as sp.
            textView.setTextSize(CommonsToolsHelper.px2dip(getContext(), getContext().getResources().getDimension(R.dimen.sp_14)));

            Drawable drawable=getContext().getResources().getDrawable(icons.get(i));
            // setCompoundDrawables uses the drawable's bounds as they are, so they are set to its
            // natural size before it is placed above the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, drawable, null, null);

            conter.addView(textView);
            this.addView(view);
        }
    }
}
