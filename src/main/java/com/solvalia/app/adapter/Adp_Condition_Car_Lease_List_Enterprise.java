/*
 * Shows car-lease condition values as text rows through BaseRecyclerViewAdapter. The selected row
 * is colored with a color resource given by the caller, and all other rows use a fixed gray.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.bean.condition.CarLeaseConditionBean_Enterprise;
import com.solvalia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

/**
 * Function:车辆类型或用途
 */

public class Adp_Condition_Car_Lease_List_Enterprise extends BaseRecyclerViewAdapter<CarLeaseConditionBean_Enterprise>{
    private Context mContext;
    /**
     * -1 matches no row, so nothing is highlighted until selectedItem is called.
     */
    private int mSelectedItem = -1;

    private int mResId;

    public Adp_Condition_Car_Lease_List_Enterprise(Context context, List<CarLeaseConditionBean_Enterprise> list) {
        super(context, list);
        this.mContext = context;
    }

    /**
     * Stores only the position and the color resource; visible rows take the new color the next
     * time they are bound, so they need a refresh.
     */
    public void selectedItem(int positon, int resId) {
        mSelectedItem = positon;
        this.mResId = resId;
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
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, CarLeaseConditionBean_Enterprise data, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // mResId is read only for the selected row, so it is always the value passed with that
        // selection.
        if (mSelectedItem == position) {
            holder.type_condition_name_tv.setTextColor(mContext.getResources().getColor(mResId));
        } else {
            holder.type_condition_name_tv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
        // The text is the bean's value; the color is set before it on every bind, so a recycled
        // row never keeps an old highlight.
        holder.type_condition_name_tv.setText(data.getValue());
    }

    private class ViewHolder extends BaseRecyclerViewHolder {
        TextView type_condition_name_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            type_condition_name_tv = (TextView) itemView.findViewById(R.id.type_condition_name_tv);
        }
    }
}
