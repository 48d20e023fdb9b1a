/*
 * Shows hot information entries in a RecyclerView, each row an image, a title and a detail line
 * taken from a Frg_HomeBean. There is only one row type, so initViewHolder always builds an
 * InforViewHolder and bindViewHolder casts to it without a check. There is no footer or
 * empty-state row.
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

public class Adp_Home_Hot_Infor extends BaseRecyclerViewAdapter<Frg_HomeBean> {

    /**
     * Own copy of the context, used for inflation and for Glide loads.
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

        InforViewHolder holder = (InforViewHolder) viewHolder;

        // Glide shows img_default in the row image while the photo loads.
        Glide.with(mContext).load(model.getPhoto())
                .placeholder(R.mipmap.img_default).into(holder.mIconIv);
        holder.mHotInfoTitleTv.setText(model.getTitle());
        holder.mHotInfoDescTv.setText(model.getDetail());

    }

    /**
     * Looks up the image and the two text views once per created row, so rebinding on scroll skips
     * findViewById.
     */
    private class InforViewHolder extends BaseRecyclerViewHolder {

        private ImageView mIconIv;
        private TextView mHotInfoTitleTv;
        private TextView mHotInfoDescTv;

        public InforViewHolder(View itemView) {
            super(itemView);
            mIconIv = (ImageView) itemView.findViewById(R.id.home_info_img_iv);
            mHotInfoTitleTv = (TextView) itemView.findViewById(R.id.home_info_title_tv);
            mHotInfoDescTv = (TextView) itemView.findViewById(R.id.home_info_detail_tv);
        }
    }

}
