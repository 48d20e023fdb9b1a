/*
 * Feeds the horizontal recommendation strip on the enterprise car home page, where each item shows
 * only the photo of one Frg_HomeBean. The class supplies the hooks the base adapter declares:
 * inflating the item layout, wrapping it in a holder and binding the photo, while tap listeners
 * are set through the base adapter by the caller.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.bean.Frg_HomeBean;
import com.solvalia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

public class Adp_Car_Home_Recommend extends BaseRecyclerViewAdapter<Frg_HomeBean> {
    private Context mContext;

    public Adp_Car_Home_Recommend(Context context, List<Frg_HomeBean> customerList) {
        super(context, customerList);
        this.mContext = context;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(
                R.layout.uc_car_home_recommend_item, parent,
                false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new MyViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, Frg_HomeBean model, int position) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        // Only the photo is bound, as a bitmap, with the default image as placeholder while it
        // loads; titles and other bean fields are not shown.
        Glide.with(mContext).load(model.getPhoto()).asBitmap().placeholder(R.mipmap.img_default)
                .into(holder.mCarImgIv);
    }

    private class MyViewHolder extends BaseRecyclerViewHolder {
        private ImageView mCarImgIv;

        public MyViewHolder(View itemView) {
            super(itemView);
            mCarImgIv = (ImageView) itemView.findViewById(R.id.car_menu_icon_iv);
        }
    }
}
