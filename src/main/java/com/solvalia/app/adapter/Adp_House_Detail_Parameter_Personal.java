/*
 * Shows RegionBean entries as single text rows, using one layout and one holder type for every
 * view type. Each row displays only the bean's key; the name and value fields that the enterprise
 * version shows are not read here.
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

public class Adp_House_Detail_Parameter_Personal extends BaseRecyclerViewAdapter<RegionBean> {

    private Context mContext;

    public Adp_House_Detail_Parameter_Personal(Context context, List<RegionBean> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.uc_house_detail_parameter_item, parent, false);
    }
    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new OtherHouseViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, final RegionBean model, final int position) {
            // The unconditional cast holds because initViewHolder only ever returns
            // OtherHouseViewHolder.
            OtherHouseViewHolder holder = (OtherHouseViewHolder) viewHolder;
            holder.mParameterNameTv.setText(model.getKey());
    }
    private class OtherHouseViewHolder extends BaseRecyclerViewHolder {

        private TextView mParameterNameTv;

        public OtherHouseViewHolder(View itemView) {
            super(itemView);
            // Looks up the same text view id as the plain row in the enterprise version, since
            // both inflate the same item layout.
            mParameterNameTv = (TextView) itemView.findViewById(R.id.parameter_name_tv);
        }
    }
}
