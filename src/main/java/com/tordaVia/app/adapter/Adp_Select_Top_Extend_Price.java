/*
 * Shows pin-to-top duration options as checkbox rows, each with its day count and price, and keeps
 * at most one of them checked. mCheckedPosition holds the chosen row, or -1 when none is chosen.
 * When the user checks a box, the position goes to the listener, is stored, and all rows are
 * rebound so that only that box stays checked.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.bean.ExtendBean;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

public class Adp_Select_Top_Extend_Price extends BaseRecyclerViewAdapter<ExtendBean> {
    /**
     * -1 means no option is chosen; hasItemChecked tests for that.
     */
    int mCheckedPosition=-1;
    Context mContext;
    OnItemCheckedListenter mOnItemCheckListenter;

    public Adp_Select_Top_Extend_Price(Context context, List<ExtendBean> list) {
        super(context, list);
        mContext=context;
    }

    public interface OnItemCheckedListenter{
        void  OnItemCheck(int position,boolean isChecked);
    }

    public boolean hasItemChecked(){
        return mCheckedPosition>=0;
    }


    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.uc_extend_top_price_item, null);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new Extend_Top_Holder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder holder, ExtendBean model, final int position) {

        Extend_Top_Holder holder1=(Extend_Top_Holder)holder;
        // A model with days 3 and price 20 shows "置顶3天" and "20元".
        holder1.mDaysCb.setText("置顶"+model.getDays()+"天");
        // Detached before setChecked so that restoring the checked state on a recycled holder does
        // not fire the listener left from the position it was last bound to.
        holder1.mDaysCb.setOnCheckedChangeListener(null);
        if (position == mCheckedPosition) {
            holder1.mDaysCb.setChecked(true);
        } else {
            holder1.mDaysCb.setChecked(false);
        }

        holder1.mPriceTv.setText(model.getPrice()+"元");

        // With three options, checking row 1 reports (1, true), stores 1 and rebinds. Checking row
        // 2 then reports (2, true), stores 2, and the rebind unchecks row 1.
        holder1.mDaysCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
             // Unchecking is not reported to the listener; it only clears mCheckedPosition.
             if(isChecked){
                 // Called without a null check, so setOnItemCheckListenter must run before the
                 // user can check a box.
                 mOnItemCheckListenter.OnItemCheck(position,isChecked);
                 mCheckedPosition=position;
                 notifyDataSetChanged();
             } else {
                 mCheckedPosition=-1;
             }
            }
        });
    }


    private class Extend_Top_Holder extends BaseRecyclerViewHolder {
        CheckBox mDaysCb;
        TextView mPriceTv;

        public Extend_Top_Holder(View itemView) {
            super(itemView);
            mDaysCb=(CheckBox)(itemView.findViewById(R.id.extend_top_price_item_days_cb));
            mPriceTv=(TextView)(itemView.findViewById(R.id.extend_top_price_item_price_tv));
        }
    }

    public void setOnItemCheckListenter(OnItemCheckedListenter listenter){
        mOnItemCheckListenter=listenter;
    }
}
