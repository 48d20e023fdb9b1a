/*
 * Shows one category's details as text rows, drawing the row at the position set through
 * selectedItem in the colour given with it and the rest in grey.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.bean.condition.CommonConditionBean;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 我的房源-子条件筛选适配器
 */
public class Adp_Condition_Lease_House_List_Common_Enterprise extends BaseRecyclerViewAdapter<CommonConditionBean> {
    private int mResId;
    /**
     * Starts at -1, which matches no row, so no detail is highlighted before the first pick.
     */
    private int mSelectedItem = -1;//记录点击了哪个条目
    private Context mContext;

    public Adp_Condition_Lease_House_List_Common_Enterprise(Context context, List<CommonConditionBean> objects) {
        super(context, objects);
        mContext = context;
    }

    /**
     * Only stores the values; nothing redraws until the adapter is notified, as the outer adapter
     * does when the popup next opens.
     */
    public void selectedItem(int positon, int resId) {
        mSelectedItem = positon;
        mResId = resId;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.uc_type_condition_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder holder, CommonConditionBean model, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Rows are recycled, so the colour is set on both branches; otherwise a reused row could
        // keep the highlight of an earlier position.
        if (mSelectedItem ==position) {
            viewHolder.type_condition_name_tv.setTextColor(mContext.getResources().getColor(mResId));
        } else {
            viewHolder.type_condition_name_tv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }

        viewHolder.type_condition_name_tv.setText(model.getValue());

    }

    private class ViewHolder extends BaseRecyclerViewHolder {
        TextView type_condition_name_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            type_condition_name_tv = (TextView) itemView.findViewById(R.id.type_condition_name_tv);
        }
    }


}
