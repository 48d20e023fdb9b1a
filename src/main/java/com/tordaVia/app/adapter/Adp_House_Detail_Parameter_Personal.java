/*
 * Lists RegionBean entries as single text rows, each showing the entry's key in the plain
 * parameter item layout. Every view type gets the same layout and OtherHouseViewHolder, so the
 * cast in bindViewHolder matches what initViewHolder builds.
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

public class Adp_House_Detail_Parameter_Personal extends BaseRecyclerViewAdapter<RegionBean> {

    private Context mContext;

    public Adp_House_Detail_Parameter_Personal(Context mContext, List<RegionBean> mList) {
        super(mContext, mList);
        this.mContext = mContext;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView adds the row itself.
        return LayoutInflater.from(mContext).inflate(R.layout.uc_house_detail_parameter_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        // viewType is ignored, and one holder type covers every row.
        return new OtherHouseViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, RegionBean model, int position) {
        OtherHouseViewHolder holder = (OtherHouseViewHolder) viewHolder;
        // Only the key is shown. ParasName and ParasValue are not read here.
        holder.mParameterNameTv.setText(model.getKey());
    }

    private class OtherHouseViewHolder extends BaseRecyclerViewHolder {

        private TextView mParameterNameTv;

        public OtherHouseViewHolder(View itemView) {
            super(itemView);
            mParameterNameTv = (TextView) itemView.findViewById(R.id.parameter_name_tv);
        }
    }
}
