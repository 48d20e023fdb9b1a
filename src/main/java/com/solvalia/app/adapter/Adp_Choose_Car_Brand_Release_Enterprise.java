/*
 * Lists car brands in a RecyclerView through BaseRecyclerViewAdapter, which gets the row layout,
 * holder and binding from three overrides. Each row shows the brand name, its logo loaded with
 * Glide, and a letter header when the brand is the first in the list with that initial. The
 * selection is kept as the chosen bean rather than as a position, and it is only stored, not
 * drawn.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.bean.condition.CommonConditionBean;
import com.solvalia.app.widget.BaseRecyclerViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 品牌筛选适配器
 */

public class Adp_Choose_Car_Brand_Release_Enterprise extends BaseRecyclerViewAdapter<CommonConditionBean>{
    List<CommonConditionBean> mList;
    CommonConditionBean mSelectedItem;
    Context mContext;
    /**
     * Maps each initial letter to the index in mList of the first brand that has it.
     */
    Map<String, Integer> mLetterPositions;

    public Adp_Choose_Car_Brand_Release_Enterprise(Context context, List<CommonConditionBean> list) {
        super(context, list);
        mContext = context;
        mList = list;
        mLetterPositions = new HashMap<>();
        updateLetterPosition();
    }

    /**
     * Letters already mapped are never replaced, so a repeat call only adds letters that were
     * absent; for A, B, B the map is {A=0, B=1}.
     */
    public void updateLetterPosition() {
        for (int i = 0; i < mList.size(); i++) {
            String letter = mList.get(i).getFirst();
            Integer Position = mLetterPositions.get(letter);
            if (Position == null) {
                mLetterPositions.put(letter, i);
            }
        }
    }

    /**
     * Stores the bean at that index; List.get throws for an index outside the list.
     */
    public void setSelectedItem(int position) {
        mSelectedItem = mList.get(position);
    }

    public CommonConditionBean getSelectedItem() {
        return mSelectedItem;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.uc_drop_down_car_brand_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new CarBrandViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, CommonConditionBean model, int position) {
        CarBrandViewHolder holder = (CarBrandViewHolder) viewHolder;
        holder.mCarBrandNameTv.setText(model.getName());
        // The default brand image shows while the logo loads.
        Glide.with(mContext).load(model.getLogo()).placeholder(R.mipmap.car_brand_default_img).into(holder.mLogo);
        Integer pos = mLetterPositions.get(model.getFirst());
        // A header shows when this row's position equals the stored first index for its letter;
        // with {A=0, B=1} only rows 0 and 1 get headers.
        if (pos != null && pos == position) {
            holder.mLetterAreaLl.setVisibility(View.VISIBLE);
            holder.mCarBrandHeadLetterTv.setText(model.getFirst());
        } else {
            holder.mLetterAreaLl.setVisibility(View.GONE);
        }
    }

    private class CarBrandViewHolder extends BaseRecyclerViewHolder {
        TextView mCarBrandNameTv;
        LinearLayout mLetterAreaLl;
        TextView mCarBrandHeadLetterTv;
        private ImageView mLogo;

        public CarBrandViewHolder(View itemView) {
            super(itemView);
            mLogo = (ImageView) itemView.findViewById(R.id.car_brand_item_img_iv);
            mCarBrandNameTv = (TextView) itemView.findViewById(R.id.car_brand_item_name_tv);
            mLetterAreaLl = (LinearLayout) itemView.findViewById(R.id.car_brand_letter_area_ll);
            mCarBrandHeadLetterTv = (TextView) itemView.findViewById(R.id.car_brand_head_item_letter_tv);
        }
    }
}
