/*
 * Feeds a RecyclerView of second-hand house posts, choosing a row layout for each item and filling
 * it from a SecondHouseBean. getItemCount and getItemViewType decide the kind of row from mList.
 * An empty list yields one empty-state row, a null entry yields a footer row, and other entries
 * take the type the base adapter picks. initItemView and initViewHolder map that type to a layout
 * and a matching holder, and bindViewHolder fills either sell rows or wanted-buy rows. mMenuType
 * is fixed at construction and decides how a sell row shows its price and its second detail line.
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
import com.tordaVia.app.widget.EmptyViewHolder;
import com.tordaVia.app.widget.FooterViewHolder;

import java.util.List;

public class Adp_Second_Hand_House extends BaseRecyclerViewAdapter<SecondHouseBean> {


    private Context mContext;
    /**
     * The list reference passed to the constructor; this class reads it directly for the row count
     * and the view types.
     */
    private List<SecondHouseBean> mList;
    /**
     * Compared in bindViewHolder with PERSONAL_SECOND_HOUSE and PERSONAL_LEASE_HOUSE to pick how
     * sell rows are formatted.
     */
    private int mMenuType;

    public Adp_Second_Hand_House(Context context, List<SecondHouseBean> list, int type) {
        super(context, list);
        mContext = context;
        mMenuType = type;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the empty-state view still appears; with 5 entries
        // it reports 5.
        return mList.size() > 0 ? mList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(mList.size()==0){//数据为空
            return Constants.EMPTY_VIEW;
        }else{
            // A null entry stands for the footer position: 10 posts followed by a null at index 10
            // give 10 data rows and one footer.
            if (mList.get(position) != null) {
                return super.getItemViewType(position);
            } else {  // 数据项为空时，显示footer
                return Constants.TYPE_FOOTER;
            }
        }
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        View view = null;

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
        // Each holder must match the layout that initItemView inflates for the same type, because
        // each holder looks up its own view ids. Any type other than WANTED_BUY, SELL or
        // EMPTY_VIEW gets a FooterViewHolder.
        return viewType == Constants.WANTED_BUY ? new BuyViewHolder(view) :
                viewType == Constants.SELL ? new SellViewHolder(view) :
                        viewType == Constants.EMPTY_VIEW ? new EmptyViewHolder(view) : new FooterViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder holder, SecondHouseBean model, int position) {

        if (holder instanceof SellViewHolder) {

            SellViewHolder sellViewHolder = (SellViewHolder) holder;

            // Loads the post photo and shows the default image until it arrives.
            Glide.with(mContext).load(model.getPhoto()).placeholder(R.mipmap.img_default).into(sellViewHolder.mHouseImgIv);

            sellViewHolder.mTitleTv.setText(model.getTitle().toString());

            // For-sale posts show the price in 万 and the area. Rental posts reuse the area field
            // for the house type and show a monthly price, so a price of 3500 gives "3500元/月". Any
            // other menu type leaves both fields as they were.
            if (mMenuType == Constants.PERSONAL_SECOND_HOUSE) {

                sellViewHolder.mPriceTv.setText(model.getPrice() + "万");
                sellViewHolder.mAreaTv.setText("面积:" + model.getArea());

            } else if (mMenuType == Constants.PERSONAL_LEASE_HOUSE) {

                sellViewHolder.mAreaTv.setText("户型:" + model.getHousetype());
                sellViewHolder.mPriceTv.setText(model.getPrice() + "元/月");
            }
            sellViewHolder.mPostDateTv.setText(model.getPostDate().toString());


        } else if (holder instanceof BuyViewHolder) {

            BuyViewHolder buyViewHolder = (BuyViewHolder) holder;

            // Wanted-buy rows carry no photo or price, only title, description and post date.
            buyViewHolder.mTitleTv.setText(model.getTitle());
            buyViewHolder.mContentTv.setText(model.getDescribe());
            buyViewHolder.mPostDateTv.setText(model.getPostDate());
        }
    }

    private class SellViewHolder extends BaseRecyclerViewHolder {
        private ImageView mHouseImgIv;
        private TextView mTitleTv;
        private TextView mPriceTv;
        private TextView mAreaTv;
        private TextView mPostDateTv;


        public SellViewHolder(View itemView) {
            super(itemView);

            mHouseImgIv = (ImageView) itemView.findViewById(R.id.house_img_iv);
            mTitleTv = (TextView) itemView.findViewById(R.id.house_title_tv);
            mAreaTv = (TextView) itemView.findViewById(R.id.house_area_number_tv);
            mPriceTv = (TextView) itemView.findViewById(R.id.house_price_tv);
            mPostDateTv = (TextView) itemView.findViewById(R.id.house_post_date_tv);

        }
    }

    private class BuyViewHolder extends BaseRecyclerViewHolder {
        private TextView mTitleTv;
        private TextView mContentTv;
        private TextView mPostDateTv;

        public BuyViewHolder(View itemView) {
            super(itemView);
            // Looks up views by the car_wanted_* ids, which the wantedbuy item layout must
            // contain.
            mTitleTv = (TextView) itemView.findViewById(R.id.car_wanted_title_tv);
            mContentTv = (TextView) itemView.findViewById(R.id.car_wanted_content_tv);
            mPostDateTv = (TextView) itemView.findViewById(R.id.car_wanted_post_date_tv);
        }
    }
}
