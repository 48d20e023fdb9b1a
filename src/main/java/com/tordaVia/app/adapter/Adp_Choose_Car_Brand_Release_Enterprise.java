/*
 * Binds a flat list of car brands, showing each name, a logo loaded with Glide and a letter header
 * above the first brand of each initial letter. The adapter's three overrides supply the row
 * layout, the holder and the binding for each CommonConditionBean. The chosen brand is kept as the
 * bean itself rather than its index, and setSelectedItem neither redraws nor marks any row.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.bean.condition.CommonConditionBean;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Adp_Choose_Car_Brand_Release_Enterprise extends BaseRecyclerViewAdapter<CommonConditionBean> {

    CommonConditionBean mSelectedItem;
    Context mContext;
    List<CommonConditionBean> mList;
    /**
     * First letter mapped to the list index of its first brand; the index is compared with the
     * bind position to decide on a header.
     */
    Map<String, Integer> mLetterPositions;

    public Adp_Choose_Car_Brand_Release_Enterprise(Context context, List<CommonConditionBean> list) {
        super(context, list);
        this.mContext = context;
        this.mList = list;

        mLetterPositions = new HashMap<>();
        updateLetterPosition();
    }

    /**
     * Only letters not yet in the map are added, so calling this again after the list changes
     * keeps the old index for letters already present.
     */
    public void updateLetterPosition(){
        for (int i = 0; i < mList.size(); i++) {
            String letter = mList.get(i).getFirst();
            Integer Position = mLetterPositions.get(letter);
            if (Position == null) {
                mLetterPositions.put(letter, i);
            }
        }
    }

    /**
     * position must be a valid index into the list, because the bean is fetched with List.get.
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

        CarBrandViewHolder holder = (CarBrandViewHolder)viewHolder;
        holder.mCarBrandNameTv.setText(model.getName());
        // The placeholder image shows while the logo loads, so a recycled row does not keep
        // displaying its previous logo.
        Glide.with(mContext).load(model.getLogo()).placeholder(R.mipmap.car_brand_default_img)
                .into(holder.mLogo);
        Integer p = mLetterPositions.get(model.getFirst());
        // A header appears only at the first index recorded for this letter; for letters A, A, B,
        // positions 0 and 2 get headers.
        if (p != null && p == position ) {
            holder.mLetterAreaLl.setVisibility(View.VISIBLE);
            holder.mCarBrandHeadLetterTv.setText(model.getFirst());
        } else {
            holder.mLetterAreaLl.setVisibility(View.GONE);
        }
    }

    private class CarBrandViewHolder extends BaseRecyclerViewHolder{

        private ImageView mLogo;
        TextView mCarBrandNameTv;
        LinearLayout mLetterAreaLl;
        TextView mCarBrandHeadLetterTv;

        public CarBrandViewHolder(View itemView){
            super(itemView);
            mLogo = (ImageView) itemView.findViewById(R.id.car_brand_item_img_iv);
            mCarBrandNameTv = (TextView) itemView.findViewById(R.id.car_brand_item_name_tv);
            mLetterAreaLl = (LinearLayout) itemView.findViewById(R.id.car_brand_letter_area_ll);
            mCarBrandHeadLetterTv = (TextView) itemView.findViewById(R.id.car_brand_head_item_letter_tv);
        }
    }
}
