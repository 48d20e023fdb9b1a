/*
 * Lists pin-to-top options, each a number of days with its price, as single-choice check boxes in
 * a RecyclerView. bindViewHolder labels each row and checks only the row at mCheckedPosition; the
 * check listener updates that position and rebinds every row, so the selection is held in the
 * adapter rather than in the views. hasItemChecked lets the caller ask whether a choice is
 * currently made, and setOnItemCheckListenter supplies the callback told about new selections.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.bean.ExtendBean;
import com.solvalia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 置顶时间与价格对应关系
 */
public class Adp_Select_Top_Extend_Price extends BaseRecyclerViewAdapter<ExtendBean> {
    Context mContext;
    int mCheckedPosition = -1; // -1 标示没有选中的选项
    OnItemCheckedListenter mOnItemCheckListenter;

    public Adp_Select_Top_Extend_Price(Context mContext, List<ExtendBean> mList) {
        super(mContext, mList);
        this.mContext = mContext;
    }

    /**
     * True while an option is checked. Unticking the checked option sets the position back to -1.
     */
    public boolean hasItemChecked() {
        return mCheckedPosition >= 0;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        // Every row uses the same price item layout, so viewType is not used here or in
        // initViewHolder.
        return LayoutInflater.from(mContext).inflate(R.layout.uc_extend_top_price_item, null);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new Extend_Top_Holder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, final ExtendBean model, final int position) {
        Extend_Top_Holder holder = (Extend_Top_Holder) viewHolder;
        // A value of 7 days shows as 置顶7天, and the price shows as the number followed by 元.
        holder.mDaysCb.setText("置顶" + model.getDays() + "天");
        // The old listener is removed before setChecked so that rebinding a recycled box cannot
        // fire a listener bound to another position. For example, tapping row 2 while row 0 is
        // checked rebinds row 0 as unchecked with no callback, so mCheckedPosition stays 2 instead
        // of falling back to -1.
        holder.mDaysCb.setOnCheckedChangeListener(null);
        if (position == mCheckedPosition) {
            holder.mDaysCb.setChecked(true);
        } else {
            holder.mDaysCb.setChecked(false);
        }
        holder.mPriceTv.setText(model.getPrice() + "元");
        // Unchecking sends no callback and clears the position. A new check records the position
        // and rebinds every row, which clears the previous check. The listener must be set before
        // the first check.
        holder.mDaysCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) { //只有选中的状态的选项的时候才通知上层view
                    // The callback runs before the position is stored and the rows rebind, so
                    // hasItemChecked called inside it still reports the state from before this
                    // check.
                    mOnItemCheckListenter.OnItemCheck(position, isChecked);
                    mCheckedPosition = position;
                    notifyDataSetChanged(); //通知数据更新
                } else {
                    mCheckedPosition = -1;
                }
            }
        });
    }

    public void setOnItemCheckListenter(OnItemCheckedListenter listenter) {
        mOnItemCheckListenter = listenter;
    }

    public interface OnItemCheckedListenter {
        void OnItemCheck(int position, boolean isChecked);
    }

    /**
     * Holder that keeps the days check box and the price text view from the price item layout.
     */
    private class Extend_Top_Holder extends BaseRecyclerViewHolder {
        CheckBox mDaysCb;
        TextView mPriceTv;

        public Extend_Top_Holder(View itemView) {
            super(itemView);
            mDaysCb = (CheckBox) itemView.findViewById(R.id.extend_top_price_item_days_cb);
            mPriceTv = (TextView) itemView.findViewById(R.id.extend_top_price_item_price_tv);
        }
    }
}
