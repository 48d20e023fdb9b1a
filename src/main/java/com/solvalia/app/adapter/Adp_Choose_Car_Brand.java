/*
 * Lists car brands with name and logo, and shows a letter header above the first brand of each
 * initial. The constructor builds a map from each initial to the index where it first appears.
 * bindViewHolder shows the header only when the bound position equals that index. Brands with the
 * same initial must sit next to each other in the list for their group to get a single header at
 * its top.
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
import com.solvalia.app.bean.condition.RegionBean;
import com.solvalia.app.widget.BaseRecyclerViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Adp_Choose_Car_Brand extends BaseRecyclerViewAdapter<RegionBean> {


    Context mContext;
    List<RegionBean> mList;
    /**
     * Maps each initial returned by getFirst to the index of its first occurrence in mList.
     */
    Map<String,Integer> mLetterPositions ;
    public Adp_Choose_Car_Brand(Context context, List<RegionBean> list) {
        super(context, list);
        mContext = context;
        mList = list;
        mLetterPositions = new HashMap<>();
        updateLetterPosition();
    }
    //记录字母出现的位置
    public void updateLetterPosition() {
        for (int i = 0; i < mList.size(); i++) {
            String letter = mList.get(i).getFirst();
            Integer Position = mLetterPositions.get(letter);
            if(Position == null){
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
        CarBrandViewHolder holder = (CarBrandViewHolder) viewHolder;
        holder.mCarBrandNameTv.setText(model.getName());
        // The default brand image appears only if the logo fails to load.
        Glide.with(mContext).load(model.getLogo()).error(R.mipmap.car_brand_default_img).into(holder.mCarBrandImgIv);

        Integer firstPosition = mLetterPositions.get(model.getFirst());
        // With the map {A:0, B:2}, position 2 matches the stored index for B and shows the header,
        // while position 3 does not. The else branch must set GONE because holders are recycled
        // and could still show a header from an earlier row.
        if(firstPosition != null && firstPosition.intValue() == position){
            holder.mLetterAreaLl.setVisibility(View.VISIBLE);
            holder.mCarBrandHeadLetterTv.setText(model.getFirst());
        }else{
            holder.mLetterAreaLl.setVisibility(View.GONE);
        }
    }

    private class CarBrandViewHolder extends BaseRecyclerViewHolder{
        TextView mCarBrandNameTv;
        LinearLayout mLetterAreaLl;
        TextView mCarBrandHeadLetterTv;
        ImageView mCarBrandImgIv;
        public CarBrandViewHolder(View itemView) {
            super(itemView);

            mCarBrandNameTv = (TextView)itemView.findViewById(R.id.car_brand_item_name_tv);
            mLetterAreaLl = (LinearLayout) itemView.findViewById(R.id.car_brand_letter_area_ll);
            mCarBrandHeadLetterTv = (TextView)itemView.findViewById(R.id.car_brand_head_item_letter_tv);
            mCarBrandImgIv = (ImageView)itemView.findViewById(R.id.car_brand_item_img_iv);
        }
    }
}
