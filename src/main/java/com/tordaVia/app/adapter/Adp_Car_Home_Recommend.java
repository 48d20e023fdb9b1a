/*
 * Supplies the horizontal recommendation strip on the enterprise car home screen, showing one
 * photo per item. The base adapter calls initItemView to inflate each cell, initViewHolder to wrap
 * it and bindViewHolder with the item for that row. Item taps go through the base class listener,
 * which the home adapter sets.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.bean.Frg_HomeBean;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

public class Adp_Car_Home_Recommend extends BaseRecyclerViewAdapter<Frg_HomeBean> {
    /**
     *
     * 汽车推荐
     */

    private Context mContext;

    public Adp_Car_Home_Recommend(Context mContext, List<Frg_HomeBean> mList) {
        super(mContext, mList);
        this.mContext = mContext;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {

        return LayoutInflater.from(mContext).inflate(R.layout.uc_car_home_recommend_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new MyViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, Frg_HomeBean model, int position) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        // Loads the photo as a bitmap and shows the default image until it arrives; no error image
        // is set.
        Glide.with(mContext).load(model.getPhoto()).asBitmap().placeholder(R.mipmap.img_default).into(holder.mCarImgIv);

    }

    private class MyViewHolder extends BaseRecyclerViewHolder{      //用于加载汽车信息布局
        private ImageView mCarImgIv;

        public MyViewHolder(View itemView) {
            super(itemView);
            mCarImgIv = (ImageView) itemView.findViewById(R.id.car_menu_icon_iv);
        }
    }
}
