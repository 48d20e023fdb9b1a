/*
 * Shows hot brand entries in a RecyclerView, each row a logo that Glide loads from the bean's
 * photo, with the bean's title as the brand name. There is one row type and no footer or
 * empty-state row, and the row reuses the home menu item ids for its two views.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.bean.Frg_HomeBean;
import com.solvalia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

public class Adp_Home_Hot_Brands_Menu extends BaseRecyclerViewAdapter<Frg_HomeBean> {
    /**
     * Declares no context field of its own; the mContext used below is the one the base adapter
     * holds from this super call.
     */
    public Adp_Home_Hot_Brands_Menu(Context mContext, List<Frg_HomeBean> mList) {
        super(mContext, mList);
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.uc_home_brand_menu_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new HotCarBrandViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, Frg_HomeBean model, int position) {
        // The cast always holds because initViewHolder returns only HotCarBrandViewHolder.
        HotCarBrandViewHolder holder = (HotCarBrandViewHolder) viewHolder;

        Glide.with(mContext).load(model.getPhoto()).into(holder.mBrandLogoIv);
        holder.mBrandNameTv.setText(model.getTitle());
    }

    private class HotCarBrandViewHolder extends BaseRecyclerViewHolder {

        private ImageView mBrandLogoIv;//品牌logo
        private TextView mBrandNameTv;//品牌名称

        public HotCarBrandViewHolder(View itemView) {
            super(itemView);
            mBrandLogoIv = (ImageView) itemView.findViewById(R.id.home_menu_icon_iv);
            mBrandNameTv = (TextView) itemView.findViewById(R.id.home_menu_tv);
        }
    }
}
