/*
 * Adapter that shows SecondHouseBean entries as rows with a photo, title, address and price,
 * inflating one layout for every row. The price suffix comes from the view type the base adapter
 * reports for the position. Constants.PERSONAL_SECOND_HOUSE_SELL shows the price in units of ten
 * thousand (万). Constants.PERSONAL_SECOND_HOUSE_WANTED_BUY shows it per square meter as a starting
 * price.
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
import com.tordaVia.app.bean.SecondHouseBean;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

public class Adp_Estate_Like_Personal extends BaseRecyclerViewAdapter<SecondHouseBean> {
    public Adp_Estate_Like_Personal(Context context, List<SecondHouseBean> list) {
        super(context, list);
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.uc_wanted_estate_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new Adp_Estate_Like_Personal.WantedViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, SecondHouseBean model, int position) {
        Adp_Estate_Like_Personal.WantedViewHolder holder = (Adp_Estate_Like_Personal.WantedViewHolder) viewHolder;
        // The placeholder image is shown while the photo loads; no error image is set, unlike the
        // other home adapters.
        Glide.with(mContext)
                .load(model.getPhoto())
                .placeholder(R.mipmap.img_default)
                .into(holder.mLikeImgIv);
        // the price unit depends on the item's view type
        if (getItemViewType(position) == Constants.PERSONAL_SECOND_HOUSE_SELL) {
            // A price of 120 shows as "120万"; for the wanted-buy type the same value shows as
            // "120元/㎡起".
            holder.mLikePriceTv.setText(model.getPrice() + "万");
        } else if (getItemViewType(position) == Constants.PERSONAL_SECOND_HOUSE_WANTED_BUY) {
            holder.mLikePriceTv.setText(model.getPrice() + "元/㎡起");
        }
        // For any other view type the price text is not set in this bind; address and title are
        // always refreshed.
        holder.mLikeAddressTv.setText(model.getAddress());
        holder.mLikeNameTv.setText(model.getTitle());
    }

    /**
     * Holds the four views, looked up once when the row is inflated and reused on every later
     * bind.
     */
    private class WantedViewHolder extends BaseRecyclerViewHolder {
        private ImageView mLikeImgIv;
        private TextView mLikeNameTv;
        private TextView mLikePriceTv;
        private TextView mLikeAddressTv;

        public WantedViewHolder(View itemView) {
            super(itemView);
            mLikeImgIv = (ImageView) itemView.findViewById(R.id.like_img_iv);
            mLikeNameTv = (TextView) itemView.findViewById(R.id.like_estate_name_tv);
            mLikePriceTv = (TextView) itemView.findViewById(R.id.like_price_tv);
            mLikeAddressTv = (TextView) itemView.findViewById(R.id.like_address_tv);
        }
    }
}
