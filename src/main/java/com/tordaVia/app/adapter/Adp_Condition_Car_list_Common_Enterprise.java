/*
 * Lists the details of one filter category as text rows, colouring the row whose position was
 * passed to selectedItem with the given colour and every other row in the default grey.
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
 * 我的汽车-------汽车品牌 车型 排气量 变速器筛选适配器
 */
public class Adp_Condition_Car_list_Common_Enterprise extends BaseRecyclerViewAdapter<CommonConditionBean> {
    private int mResId;
    /**
     * -1 matches no position, so nothing is highlighted until selectedItem is called.
     */
    private int mSelectedItem = -1;//点击了哪个条目
    Context mContext;

    public Adp_Condition_Car_list_Common_Enterprise(Context context, List<CommonConditionBean> objects) {
        super(context, objects);
        mContext = context;
    }

    /**
     * Stores the index and colour resource without refreshing; the caller must trigger a rebind,
     * for example with notifyDataSetChanged, before the new highlight appears.
     */
    public void selectedItem(int positon, int resId) {//传递position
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
        // mResId is looked up only for the matching row, so it must be a colour resource id once a
        // position has been selected.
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
