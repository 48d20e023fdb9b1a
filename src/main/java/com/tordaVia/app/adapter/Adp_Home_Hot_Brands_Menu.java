/*
 * Shows hot brands as rows of a logo and a name taken from each Frg_HomeBean's photo and title,
 * with one row type and one holder.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.bean.Frg_HomeBean;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

/**
 * Description:热门品牌
 */

public class Adp_Home_Hot_Brands_Menu extends BaseRecyclerViewAdapter<Frg_HomeBean> {
    public Adp_Home_Hot_Brands_Menu(Context context, List<Frg_HomeBean> list) {
        super(context, list);
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        // Uses mContext inherited from the base adapter, since this class keeps no context field
        // of its own.
        return LayoutInflater.from(mContext).inflate(R.layout.uc_home_brand_menu_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {

        return new HotCarBrandViewHolder(view);
    }
    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, Frg_HomeBean model, int position) {
        // The cast holds because initViewHolder only ever returns HotCarBrandViewHolder.
        final HotCarBrandViewHolder holder = (HotCarBrandViewHolder) viewHolder;
        // No placeholder or error image is set, so nothing is drawn in the logo view unless the
        // photo loads.
        Glide.with(mContext).load(model.getPhoto()).into(holder.mBrandLogoIv);
        holder.mBrandNameTv.setText(model.getTitle());
    }
    private class HotCarBrandViewHolder extends BaseRecyclerViewHolder
    {
        private ImageView mBrandLogoIv;
        private TextView mBrandNameTv;

        public HotCarBrandViewHolder(View itemView)
        {
            super(itemView);
            // Reuses the home menu item ids found in uc_home_brand_menu_item for the logo and the
            // name.
            mBrandLogoIv = (ImageView) itemView.findViewById(R.id.home_menu_icon_iv);
            mBrandNameTv = (TextView) itemView.findViewById(R.id.home_menu_tv);
        }
    }
}
