/*
 * Adapter that shows a list of RegionBean condition labels, one text row each, and colors the
 * single selected row with a caller-chosen color while the other rows use a gray. selectedItem
 * only records the position and color, and bindViewHolder reads both whenever a row is bound.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.bean.condition.RegionBean;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

public class Adp_Condition_Type extends BaseRecyclerViewAdapter<RegionBean> {

    private Context mContext;

    /**
     * -1 matches no row position, so no row is highlighted until selectedItem is called.
     */
    private int mSelectedItem = -1;
    private int mResId;

    /**
     * Stores the position and a color resource id; colors are applied only in bindViewHolder, so
     * rows already on screen keep their old color until they are bound again.
     */
    public void selectedItem(int positon , int resid){
        mSelectedItem = positon;
        mResId = resid;
    };

    public Adp_Condition_Type(Context context, List<RegionBean> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.uc_type_condition_item, parent ,false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, RegionBean data, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;

        if(mSelectedItem == position){
            holder.type_condition_name_tv.setTextColor(mContext.getResources().getColor(mResId));
        }else
        {
            holder.type_condition_name_tv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }

        // An isCut of 0 removes every "&", so "A&B" shows as "AB"; any other value shows the key
        // unchanged.
        if (data.getIsCut() == 0) {
            holder.type_condition_name_tv.setText(data.getKey().replace("&", ""));
        } else {
            holder.type_condition_name_tv.setText(data.getKey());
        }
    }

    private class ViewHolder extends BaseRecyclerViewHolder {

        TextView type_condition_name_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            type_condition_name_tv = (TextView) itemView.findViewById(R.id.type_condition_name_tv);
        }
    }
}
