/*
 * Lists the price options of the enterprise new-house filter, one RegionBean per row in
 * uc_type_condition_item, showing each bean's value field. The row at the index passed to
 * selectedItem is coloured with the given colour resource and the rest with color_666666. Until
 * selectedItem is called the index stays -1, which matches no row.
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

/**
 * 内容:新房列表 企业版 筛选项adp
 */
public class Adp_Condition_New_House_List_Price_Enterprise extends BaseRecyclerViewAdapter<RegionBean> {
    private Context mContext;
    private int mSelectedItem=-1,mResId;
    public Adp_Condition_New_House_List_Price_Enterprise(Context context, List<RegionBean> list) {
        super(context, list);
        this.mContext = context;
    }

    /**
     * Only records position and colour; the caller must refresh the adapter for the new highlight
     * to show, since colours are applied in bindViewHolder.
     */
    public void selectedItem(int positon,int resId){
        mSelectedItem=positon;
        mResId=resId;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.uc_type_condition_item,parent,false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, RegionBean data, int position) {
        ViewHolder holder= (ViewHolder) viewHolder;
        // Setting a colour in both branches resets recycled rows that were highlighted earlier.
        if (mSelectedItem==position){
            holder.type_condition_name_tv.setTextColor(mContext.getResources().getColor(mResId));
        }else {
            holder.type_condition_name_tv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
        // The text comes from getValue, not the key used by the other option adapters.
        holder.type_condition_name_tv.setText(data.getValue());
    }

    private class ViewHolder extends BaseRecyclerViewHolder{
        TextView type_condition_name_tv;
        public ViewHolder(View itemView) {
            super(itemView);
            type_condition_name_tv=itemView.findViewById(R.id.type_condition_name_tv);
        }
    }
}
