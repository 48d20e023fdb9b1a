/*
 * Feeds a RecyclerView list of housing entries of three kinds, each drawn with its own layout and
 * holder, plus a footer row and a single empty-state row. getItemViewType picks a type for each
 * position, initItemView inflates the layout for that type, initViewHolder wraps it in the
 * matching holder, and bindViewHolder fills the holder from the NewHouseBean at that position. The
 * three methods branch on the same constants, so a new kind needs a layout, a holder and a bind
 * branch added together.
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
import com.tordaVia.app.bean.NewHouseBean;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;
import com.tordaVia.app.widget.EmptyViewHolder;
import com.tordaVia.app.widget.FooterViewHolder;

import java.util.List;

public class Adp_Estate_list_Enterprise extends BaseRecyclerViewAdapter<NewHouseBean> {
    /**
     * Set from the constructor argument and used both for inflating every row layout and as the
     * Glide context.
     */
    private Context   mContext;
    private int mViewType=0;

    public Adp_Estate_list_Enterprise(Context context, List<NewHouseBean> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // Reports one row when the list is empty so the empty-state layout still appears; for
        // example 0 entries give 1 row, and 5 entries give 5 rows with any null footer entry
        // counted among them.
        return mList.size() > 0 ? mList.size() : 1;
    }

    // 1017: empty view, 1018: footer (null item)
    @Override
    public int getItemViewType(int position) {
        // The empty check comes first because the single empty row has position 0, and
        // mList.get(0) would throw on an empty list.
        if (mList.size() == 0) {
            return Constants.EMPTY_VIEW;
        }
        if (mList.get(position) != null) {

            // Non-null entries take the base adapter's type, which must be one of the three
            // ENTERPRISE_ constants for initItemView to inflate a house layout.
            return super.getItemViewType(position);
        }
        return Constants.TYPE_FOOTER;
    }

    // 1006: new house, 1011: second-hand house, 1012: lease house
    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        // Stays null when viewType matches none of the five constants below.
        View view = null;
        if (viewType == Constants.ENTERPRISE_NEW_HOUSE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_estate_new_house_list_item, parent, false);
        } else if (viewType == Constants.ENTERPRISE_SECOND_HOUSE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_estate_second_house_list_item, parent, false);
        } else if (viewType == Constants.ENTERPRISE_LEASE_HOUSE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_estate_lease_house_list_item, parent, false);
        } else if (viewType == Constants.TYPE_FOOTER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_listview_footer, parent, false);
        } else if (viewType == Constants.EMPTY_VIEW) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_no_data_view, parent, false);
        }
        return view;
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        if (viewType == Constants.ENTERPRISE_NEW_HOUSE) {
            return new NewHouseViewHolder(view);
        } else if (viewType == Constants.ENTERPRISE_SECOND_HOUSE) {
            return new SecondHouseViewHolder(view);
        } else if (viewType == Constants.ENTERPRISE_LEASE_HOUSE) {
            return new LeaseHouseViewHolder(view);
        } else if (viewType == Constants.TYPE_FOOTER) {
            return new FooterViewHolder(view);
        }
        // Any type not matched above, EMPTY_VIEW included, gets the empty holder.
        return new EmptyViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, NewHouseBean data, int position) {
        // Branches on the holder's class rather than the view type; the footer and empty rows
        // carry no data (the footer's entry is null), so their branches set nothing.
        if (viewHolder instanceof NewHouseViewHolder) {
            NewHouseViewHolder houseViewHolder = (NewHouseViewHolder) viewHolder;
            // asBitmap loads the photo as a still image, and img_default shows until it arrives.
            Glide.with(mContext).load(data.getPhoto())
                .asBitmap()
                .placeholder(com.tordaVia.app.R.mipmap.img_default)
                .into(houseViewHolder.mHouseImg);
            houseViewHolder.mTitleTv.setText(data.getTitle());
            houseViewHolder.mPriceTv.setText(data.getPrice());
            houseViewHolder.mAddressTv.setText(data.getAddress());
        } else if (viewHolder instanceof SecondHouseViewHolder) {
            SecondHouseViewHolder holder = (SecondHouseViewHolder) viewHolder;
            Glide.with(mContext).load(data.getPhoto())
                .asBitmap()
                .placeholder(com.tordaVia.app.R.mipmap.img_default)
                .into(holder.mHouseImgIv);
            holder.mTitleTv.setText(data.getTitle());
            // Only the second-hand row shows an area, prefixed with the label 面积：.
            holder.mAreaTv.setText("面积：" + data.getArea());
            holder.mPriceTv.setText(data.getPrice());
            holder.mAddressTv.setText(data.getAddress());
        } else if (viewHolder instanceof LeaseHouseViewHolder) {
            LeaseHouseViewHolder houseViewHolder = (LeaseHouseViewHolder) viewHolder;
            Glide.with(mContext).load(data.getPhoto())
                .asBitmap()
                .placeholder(com.tordaVia.app.R.mipmap.img_default)
                .into(houseViewHolder.mHouseImg);
            houseViewHolder.mTitleTv.setText(data.getTitle());
            houseViewHolder.mPriceTv.setText(data.getPrice());
            houseViewHolder.mAddressTv.setText(data.getAddress());
            // Only the lease row shows the house type.
            houseViewHolder.mTypeTv.setText(data.getHouseType());
        } else if (viewHolder instanceof FooterViewHolder) {
        } else if (viewHolder instanceof EmptyViewHolder) {
        }
    }

    /**
     * Looks up the new-house row's views once when the holder is created, so binding only sets
     * their content.
     */
    private class NewHouseViewHolder extends BaseRecyclerViewHolder {
        private ImageView mHouseImg;
        private TextView mTitleTv;
        private TextView mPriceTv;
        private TextView mAddressTv;

        public NewHouseViewHolder(View itemView) {
            super(itemView);
            mHouseImg = (ImageView) itemView.findViewById(R.id.new_house_img_iv);
            mTitleTv = (TextView) itemView.findViewById(R.id.new_house_title_tv);
            mPriceTv = (TextView) itemView.findViewById(R.id.new_house_price_tv);
            mAddressTv = (TextView) itemView.findViewById(R.id.new_house_address_tv);
        }
    }

    /**
     * Same pattern for the second-hand layout, which adds an area field; its ids use the
     * second_house_item_ prefix.
     */
    private class SecondHouseViewHolder extends BaseRecyclerViewHolder {
        private ImageView mHouseImgIv;
        private TextView mTitleTv;
        private TextView mAreaTv;
        private TextView mPriceTv;
        private TextView mAddressTv;

        public SecondHouseViewHolder(View itemView) {
            super(itemView);
            mHouseImgIv = (ImageView) itemView.findViewById(R.id.second_house_item_img_iv);
            mTitleTv = (TextView) itemView.findViewById(R.id.second_house_item_title_tv);
            mAreaTv = (TextView) itemView.findViewById(R.id.second_house_item_area_tv);
            mPriceTv = (TextView) itemView.findViewById(R.id.second_house_item_price_tv);
            mAddressTv = (TextView) itemView.findViewById(R.id.second_house_item_address_tv);
        }
    }

    /**
     * Same pattern for the lease layout, which adds a house-type field.
     */
    private class LeaseHouseViewHolder extends BaseRecyclerViewHolder {
        private ImageView mHouseImg;
        private TextView mTitleTv;
        private TextView mPriceTv;
        private TextView mAddressTv;
        private TextView mTypeTv;

        public LeaseHouseViewHolder(View itemView) {
            super(itemView);
            mHouseImg = (ImageView) itemView.findViewById(R.id.lease_house_img_iv);
            mTitleTv = (TextView) itemView.findViewById(R.id.lease_house_title_tv);
            mPriceTv = (TextView) itemView.findViewById(R.id.lease_house_price_tv);
            mAddressTv = (TextView) itemView.findViewById(R.id.lease_house_address_tv);
            mTypeTv = (TextView) itemView.findViewById(R.id.lease_house_type_tv);
        }
    }
}
