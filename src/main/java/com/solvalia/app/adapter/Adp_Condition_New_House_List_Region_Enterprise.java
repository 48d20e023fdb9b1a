/*
 * Lists district filter options in a RecyclerView, one row per RegionBean showing its regi_area
 * text. The position and color set by selectedItem decide which row is drawn in that color during
 * binding; every other row is drawn in the grey default.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.bean.condition.RegionBean;
import com.solvalia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

/**
 * Description:
 * 条件筛选--城区
 *
 */

public class Adp_Condition_New_House_List_Region_Enterprise extends BaseRecyclerViewAdapter<RegionBean> {


    private Context mContext;
    private int mResId;
    /**
     * Starts at -1 so that no row matches and all rows begin grey.
     */
    private int mSelectedItem = -1;

    public Adp_Condition_New_House_List_Region_Enterprise(Context context, List<RegionBean> data) {
        super(context, data);
        this.mContext = context;
    }

    /**
     * Stores state only; the rows must be bound again (for example after notifyDataSetChanged)
     * before the highlight shows.
     */
    public void selectedItem(int positon, int resId) {
        this.mSelectedItem = positon;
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
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, RegionBean data, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // A position equal to mSelectedItem, e.g. 2 after selectedItem(2, color), takes mResId;
        // the else branch clears any color left on a recycled holder.
        if (mSelectedItem == position) {
            holder.type_condition_name_tv.setTextColor(mContext.getResources().getColor(mResId));
        } else {
            holder.type_condition_name_tv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }

        holder.type_condition_name_tv.setText(data.getRegi_area());
    }

    private class ViewHolder extends BaseRecyclerViewHolder {
        TextView type_condition_name_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            type_condition_name_tv = (TextView) itemView.findViewById(R.id.type_condition_name_tv);
        }
    }
}
