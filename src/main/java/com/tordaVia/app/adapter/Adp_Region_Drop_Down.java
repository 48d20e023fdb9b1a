/*
 * Fills a drop-down list of region entries, where each row shows the province, city, district or
 * plain value field of a ProvinceBean. Which field is shown depends on the area type set by the
 * caller. The caller records the chosen row through setSelectBean and reads it back through
 * getSelectBean. This adapter uses the context and list held by its base class.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.bean.ProvinceBean;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

public class Adp_Region_Drop_Down extends BaseRecyclerViewAdapter<ProvinceBean> {

    /**
     * Starts at 0. Any type that matches none of the three area constants falls to the default
     * branch and shows getValue().
     */
    int mAreaType = 0;
    /**
     * Null until setSelectBean is called, so callers must check the result of getSelectBean before
     * using it.
     */
    ProvinceBean mSelectBean;

    public Adp_Region_Drop_Down(Context mContext, List<ProvinceBean> mList) {
        super(mContext, mList);
    }

    /**
     * Takes effect for all rows on their next bind. It does not refresh rows that are already
     * shown.
     */
    public void setAreaType(int itemType) {
        mAreaType = itemType;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.uc_drop_down_view, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new RegionViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, ProvinceBean model, int position) {
        RegionViewHolder holder = (RegionViewHolder) viewHolder;
        //1201省、1202市、1203区
        switch (mAreaType) {
            case Constants.PROVINCE_TYPE:
                holder.mDropDownTv.setText(model.getProvince());
                break;
            case Constants.CITY_TYPE:
                holder.mDropDownTv.setText(model.getCity());
                break;
            case Constants.DISTRICT_TYPE:
                holder.mDropDownTv.setText(model.getDistrict());
                break;
            default:
                holder.mDropDownTv.setText(model.getValue());
        }
    }

    public ProvinceBean getSelectBean() {
        return mSelectBean;
    }

    public void setSelectBean(int position) {
        // Looks the bean up by position in the current list, so the position must be in range at
        // the time of the call, or List.get throws.
        mSelectBean = mList.get(position);
    }

    private class RegionViewHolder extends BaseRecyclerViewHolder {
        private TextView mDropDownTv;

        public RegionViewHolder(View itemView) {
            super(itemView);
            mDropDownTv = (TextView) itemView.findViewById(R.id.drop_down_text_tv);
        }
    }
}
