/*
 * Feeds a RecyclerView with second-hand house posts, choosing for each row a sell card, a
 * wanted-to-buy card, an empty placeholder or a list footer. getItemViewType picks the type,
 * initItemView inflates the matching layout, initViewHolder wraps it in the matching holder, and
 * bindViewHolder fills sell or buy holders from the bean. The menu type given at construction
 * decides whether sell cards show a sale price with the area or a monthly rent with the house
 * layout.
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
import com.solvalia.app.bean.SecondHouseBean;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.widget.BaseRecyclerViewHolder;
import com.solvalia.app.widget.EmptyViewHolder;
import com.solvalia.app.widget.FooterViewHolder;

import java.util.List;

public class Adp_Second_Hand_House extends BaseRecyclerViewAdapter<SecondHouseBean> {
    private Context mContext;
    private int mMenuType;
    /**
     * Kept as its own reference to the list passed in; the count and type checks read it directly,
     * including null entries that stand for the footer.
     */
    private List<SecondHouseBean> mList;

    public Adp_Second_Hand_House(Context mContext, List<SecondHouseBean> mList, int menuType) {
        super(mContext, mList);
        this.mContext = mContext;
        this.mMenuType = menuType;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the placeholder can be shown: 0 items gives a
        // count of 1, while 5 entries give 5, with any null footer entry counted among them.
        return mList.size() > 0 ? mList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        int ITEM_TYPE = 0;
        // When the list is empty, the row maps to the placeholder type, so this branch never
        // indexes into the list.
        if (mList.size() == 0) {
            // empty placeholder
            ITEM_TYPE = Constants.EMPTY_VIEW;
        } else {
            if (mList.get(position) != null) {
                // initItemView inflates a card only for WANTED_BUY or SELL, so the base adapter's
                // type for a non-null entry decides which card the row gets.
                ITEM_TYPE = super.getItemViewType(position);
            } else {
                // null entry marks the footer
                ITEM_TYPE = Constants.TYPE_FOOTER;
            }
        }
        return ITEM_TYPE;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        View view = null;
        // Each of the four known types maps to its own layout, inflated against parent without
        // attaching it, so the RecyclerView can attach the view itself.
        if (viewType == Constants.WANTED_BUY) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_second_hand_house_wantedbuy_item, parent, false);
        } else if (viewType == Constants.SELL) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_second_hand_house_sell_item, parent, false);
        } else if (viewType == Constants.EMPTY_VIEW) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_no_data_view, parent, false);
        } else if (viewType == Constants.TYPE_FOOTER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_listview_footer, parent, false);
        }
        return view;
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        // Types other than WANTED_BUY, SELL and EMPTY_VIEW fall through to a FooterViewHolder,
        // which matches the footer layout inflated for TYPE_FOOTER.
        return viewType == Constants.WANTED_BUY ? new BuyViewHolder(view)
                : viewType == Constants.SELL ? new SellViewHolder(view)
                : viewType == Constants.EMPTY_VIEW ? new EmptyViewHolder(view) : new FooterViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, SecondHouseBean data, int position) {
        // Only the two card holders are filled; empty and footer holders pass both instanceof
        // checks untouched, so a null footer bean is never read here.
        if (viewHolder instanceof SellViewHolder) {
            SellViewHolder sellViewHolder = (SellViewHolder) viewHolder;
            // Glide loads the photo asynchronously and shows the default image in the view until
            // the photo arrives.
            Glide.with(mContext).load(data.getPhoto()).placeholder(R.mipmap.img_default).into(sellViewHolder.mHouseImgIv);
            sellViewHolder.mTitleTv.setText(data.getTitle().toString());
            // Sale listings show the price in 万 together with the area, so a price of 120 shows as
            // 120万. Rentals reuse the area view for the house layout and show the price per month,
            // so 2500 shows as 2500元/月.
            if (mMenuType == Constants.PERSONAL_SECOND_HOUSE) {
                sellViewHolder.mPriceTv.setText(data.getPrice() + "万");
                sellViewHolder.mAreaTv.setText("面积:" + data.getArea());
            } else if (mMenuType == Constants.PERSONAL_LEASE_HOUSE) {
                sellViewHolder.mAreaTv.setText("户型:" + data.getHousetype());
                sellViewHolder.mPriceTv.setText(data.getPrice() + "元/月");
            }
            sellViewHolder.mAddrTv.setText(data.getAddress());
            sellViewHolder.mPostDateTv.setText(data.getPostDate().toString());
        } else if (viewHolder instanceof BuyViewHolder) {
            BuyViewHolder buyViewHolder = (BuyViewHolder) viewHolder;
            buyViewHolder.mTitleTv.setText(data.getTitle());
            buyViewHolder.mContentTv.setText(data.getDescribe());
            buyViewHolder.mPostDateTv.setText(data.getPostDate());
        }
    }

    /**
     * Holder for sell cards; it looks up the image view and the five text views once from the sell
     * layout.
     */
    private class SellViewHolder extends BaseRecyclerViewHolder {
        private ImageView mHouseImgIv;
        private TextView mAreaTv, mPriceTv, mPostDateTv, mTitleTv, mAddrTv;

        public SellViewHolder(View itemView) {
            super(itemView);
            mHouseImgIv = (ImageView) itemView.findViewById(R.id.house_img_iv);
            mTitleTv = (TextView) itemView.findViewById(R.id.house_title_tv);
            mAreaTv = (TextView) itemView.findViewById(R.id.house_area_number_tv);
            mPriceTv = (TextView) itemView.findViewById(R.id.house_price_tv);
            mPostDateTv = (TextView) itemView.findViewById(R.id.house_post_date_tv);
            mAddrTv = (TextView) itemView.findViewById(R.id.house_address_tv);
        }
    }

    /**
     * Holder for wanted-to-buy cards; it looks up title, content and post date views from the
     * layout inflated for WANTED_BUY.
     */
    private class BuyViewHolder extends BaseRecyclerViewHolder {
        private TextView mPostDateTv, mContentTv, mTitleTv;

        public BuyViewHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.car_wanted_title_tv);
            mContentTv = (TextView) itemView.findViewById(R.id.car_wanted_content_tv);
            mPostDateTv = (TextView) itemView.findViewById(R.id.car_wanted_post_date_tv);
        }
    }
}
