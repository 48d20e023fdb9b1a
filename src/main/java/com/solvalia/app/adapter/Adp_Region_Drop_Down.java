/*
 * Shows one line of place text per ProvinceBean in a drop-down list. The area level set from
 * outside decides whether that line is the province, city, district or value field. It also
 * records the item chosen by position so the caller can read it back later. The list and context
 * come from the base adapter.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.bean.ProvinceBean;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 描述：地区下拉
 */
public class Adp_Region_Drop_Down extends BaseRecyclerViewAdapter<ProvinceBean> {

     /**
      * bindViewHolder reads this on every bind, so rows already on screen keep their old text
      * until they are bound again after setAreaType.
      */
     int mAreaType = 0;
     /**
      * Null until setSelectBean is called.
      */
     ProvinceBean mSelectBean;
    public Adp_Region_Drop_Down(Context context, List<ProvinceBean> list) {
        super(context, list);
    }

    public void setAreaType(int itemType){
        mAreaType = itemType;
    }
    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.uc_drop_down_view,parent,false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new RegionViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, ProvinceBean model, int position) {
        RegionViewHolder holder = (RegionViewHolder) viewHolder;
        // area level: province, city, district
        switch (mAreaType){
            case Constants.PROVINCE_TYPE:
                holder.mDropDownTv.setText(model.getProvince());
                break;

            case Constants.CITY_TYPE:
                holder.mDropDownTv.setText(model.getCity());
                break;

            case Constants.DISTRICT_TYPE:
                holder.mDropDownTv.setText(model.getDistrict());
                break;

            // Any level other than the three constants shows the generic value field.
            default:
                holder.mDropDownTv.setText(model.getValue());
                break;

        }
    }
    private class RegionViewHolder extends BaseRecyclerViewHolder{

        private TextView mDropDownTv;

        public RegionViewHolder(View itemView) {
            super(itemView);
            mDropDownTv = (TextView) itemView.findViewById(R.id.drop_down_text_tv);
        }
    }

    public ProvinceBean getSelectBean() {
        return mSelectBean;
    }

    /**
     * Stores the bean at pos in the adapter's list. pos must lie between 0 and size minus 1, or
     * List.get throws.
     */
    public void setSelectBean(int pos) {
        mSelectBean = mList.get(pos);
    }
}
