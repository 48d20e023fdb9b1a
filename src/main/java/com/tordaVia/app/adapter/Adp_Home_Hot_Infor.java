/*
 * Shows hot information entries as rows of an image, a title and a detail text taken from each
 * Frg_HomeBean, with a single row type. initItemView inflates uc_car_infor_item, initViewHolder
 * wraps it in InforViewHolder and bindViewHolder fills it.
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
 * Description:热门信息
 */

public class Adp_Home_Hot_Infor extends BaseRecyclerViewAdapter<Frg_HomeBean> {


    /**
     * Set from the constructor and used for inflating and for Glide; it is a separate field from
     * the base adapter's mContext.
     */
    private Context mContext;
    public Adp_Home_Hot_Infor(Context context, List<Frg_HomeBean> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.uc_car_infor_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new InforViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, Frg_HomeBean model, int position) {
        // The cast holds since initViewHolder returns only InforViewHolder.
        InforViewHolder holder = (InforViewHolder) viewHolder;
        // img_default shows while the photo loads.
        Glide.with(mContext).load(model.getPhoto())
                .placeholder(R.mipmap.img_default)
                .into(holder.mIconIv);
        holder.mHotInfoTitleTv.setText(model.getTitle());
        holder.mHotInfoDescTv.setText(model.getDetail());
    }

    private class InforViewHolder extends BaseRecyclerViewHolder {
        private ImageView mIconIv;
        private TextView mHotInfoTitleTv;
        private TextView mHotInfoDescTv;
        /**
         * Finds the three child views once at creation, so each bind only sets their content.
         */
        public InforViewHolder(View itemView) {
            super(itemView);
            mIconIv = (ImageView) itemView.findViewById(R.id.home_info_img_iv);
            mHotInfoTitleTv = (TextView) itemView.findViewById(R.id.home_info_title_tv);
            mHotInfoDescTv = (TextView) itemView.findViewById(R.id.home_info_detail_tv);
        }
    }
}
