/*
 * Shows house-rental condition options as single text rows, drawing the row at mSelectedItem in a
 * color resource chosen by the caller and all others in color_666666.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.bean.condition.CommonConditionBean;
import com.solvalia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

public class Adp_Condition_Lease_House_List_Common_Enterprise extends BaseRecyclerViewAdapter<CommonConditionBean> {
    private Context mContext;
    /**
     * Starts at -1, which no row position equals, so nothing is highlighted before selectedItem is
     * called.
     */
    private int mSelectedItem = -1;
    private int mResId;

    public Adp_Condition_Lease_House_List_Common_Enterprise(Context context, List<CommonConditionBean> data) {
        super(context, data);
        this.mContext = context;
    }

    /**
     * Records the highlighted position and its color without refreshing; the caller must rebind
     * the list, for example through notifyDataSetChanged, to see the change.
     */
    public void selectedItem(int position, int resId) {
        this.mSelectedItem = position;
        this.mResId = resId;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.uc_type_condition_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder holder, CommonConditionBean model, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        // Example: selectedItem(2, R.color.color_FFBF00) paints row 2 with that color and rows 0,
        // 1 and 3 onward with color_666666.
        if (this.mSelectedItem == position) {
            mHolder.type_condition_name_tv.setTextColor(mContext.getResources().getColor(mResId));
        } else {
            // Both branches set a color so a recycled holder never keeps a highlight from the row
            // it showed before.
            mHolder.type_condition_name_tv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
        mHolder.type_condition_name_tv.setText(model.getValue());
    }

    private class ViewHolder extends BaseRecyclerViewHolder {
        TextView type_condition_name_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            type_condition_name_tv = (TextView) itemView.findViewById(R.id.type_condition_name_tv);
        }
    }
}
