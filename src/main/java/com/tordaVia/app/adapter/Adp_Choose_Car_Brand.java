/*
 * Adapts a list of RegionBean car brands to a RecyclerView, showing each brand's name and logo and
 * a letter header above the first brand for each initial. The constructor builds a map from each
 * first letter to the index where it first appears. bindViewHolder shows the header only when the
 * bound position equals that index. If brands sharing a letter are not next to each other, only
 * the earliest one gets a header.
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
import com.tordaVia.app.bean.condition.RegionBean;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Adp_Choose_Car_Brand extends BaseRecyclerViewAdapter<RegionBean> {

    Context mContext;
    List<RegionBean> mList;
    // 新建Map存放字母和对应的位置
    Map<String, Integer> mLetterPositions;

    /**
     * The letter map must be filled before any bind reads it, so it is built here right after the
     * list is stored.
     */
    public Adp_Choose_Car_Brand(Context context, List<RegionBean> list) {
        super(context, list);
        mContext = context;
        mList = list;

        mLetterPositions = new HashMap<>();
        updateLetterPosition();
    }

    /**
     * 记录每个首字母第一次出现的位置
     */
    public void updateLetterPosition() {
        // Only absent letters are added, so each letter keeps its lowest index: first letters A,
        // A, B give A→0 and B→2. A later call never removes or moves an entry already in the map.
        for (int i = 0; i < mList.size(); i++) {
            String letter = mList.get(i).getFirst();
            Integer Position = mLetterPositions.get(letter);
            if (Position == null) {
                mLetterPositions.put(letter, i);
            }
        }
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
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, RegionBean model, int position) {

        CarBrandViewHolder catHolder = (CarBrandViewHolder) viewHolder;
        catHolder.mCarBrandNameTv.setText(model.getName());
        // Shows a default brand image if the logo fails to load.
        Glide.with(mContext).load(model.getLogo()).error(R.mipmap.car_brand_default_img).into(catHolder.mCarBrandImgIv);
        Integer fristPosition = mLetterPositions.get(model.getFirst());
        // The Integer is unboxed for the comparison only after the null check; with A→0 and B→2,
        // positions 0 and 2 show headers and position 1 hides its own.
        if (fristPosition != null && fristPosition == position) {

            catHolder.mLetterAreaLl.setVisibility(View.VISIBLE);
            catHolder.mCarBrandHeadLetterTv.setText(model.getFirst());
        } else {
            // Setting GONE is needed because a recycled holder may still show a header from an
            // earlier position.
            catHolder.mLetterAreaLl.setVisibility(View.GONE);
        }
    }

    private class CarBrandViewHolder extends BaseRecyclerViewHolder {
        TextView mCarBrandNameTv;
        LinearLayout mLetterAreaLl;
        TextView mCarBrandHeadLetterTv;
        ImageView mCarBrandImgIv;

        public CarBrandViewHolder(View itemView) {
            super(itemView);
            mCarBrandNameTv = (TextView) itemView.findViewById(R.id.car_brand_item_name_tv);
            mLetterAreaLl = (LinearLayout) itemView.findViewById(R.id.car_brand_letter_area_ll);
            mCarBrandHeadLetterTv = (TextView) itemView.findViewById(R.id.car_brand_head_item_letter_tv);
            mCarBrandImgIv = (ImageView) itemView.findViewById(R.id.car_brand_item_img_iv);
        }
    }
}
