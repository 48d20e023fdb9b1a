/*
 * Adapts a list of CarBean items to a RecyclerView of personal second-hand car posts, where each
 * row is either a car for sale or a wanted-to-buy request. getItemViewType returns EMPTY_VIEW for
 * an empty list, TYPE_FOOTER for a null entry and otherwise the base class type. initItemView and
 * initViewHolder then map that type to a layout and a holder, and bindViewHolder fills sale or
 * wanted rows from the item. Footer and empty rows are inflated but get no data.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.bean.CarBean;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;
import com.tordaVia.app.widget.EmptyViewHolder;
import com.tordaVia.app.widget.FooterViewHolder;

import java.util.List;

public class Adp_Car_Second_List_Personal extends BaseRecyclerViewAdapter<CarBean> {
    private Context mContext;
    /**
     * Set to the list passed to the constructor; the size and null checks in this class read it.
     */
    private List<CarBean> mList;


    public Adp_Car_Second_List_Personal(Context context, List<CarBean> list) {
        super(context, list);
        mContext = context;
        mList = list;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        View view = null;
        // Sale rows use the shared car item layout, while wanted rows use the wanted-buy item
        // layout that the service adapter also uses.
        if (viewType == Constants.PERSONAL_SECOND_CAR_SELL) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_car_list_item, parent, false);
        } else if (viewType == Constants.PERSONAL_SECOND_CAR_WANTED) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_second_hand_house_wantedbuy_item, parent, false);
        }else if (viewType==Constants.EMPTY_VIEW){
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_no_data_view, parent, false);
        }else if (viewType == Constants.TYPE_FOOTER){
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_listview_footer, parent, false);
        }


        return view;

    }

    @Override
    public int getItemViewType(int position) {
        // With no items, the one row reported by getItemCount is the empty-state row at position
        // 0.
        if(mList.size()==0){//没有数据时显示的状态
            return Constants.EMPTY_VIEW;
        }else {
            // A null entry stands for the footer, so entries car, car, null give the footer type
            // at position 2.
            if(mList.get(position)!=null){
                return super.getItemViewType(position);
            }else {//下面的脚部
                return Constants.TYPE_FOOTER;
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row for the empty-state view; otherwise the base class
        // count is used.
        return mList.size() == 0 ? 1 : super.getItemCount();
    }

    /**
     * Any type other than sale, wanted or empty gets a FooterViewHolder, which is how TYPE_FOOTER
     * is handled.
     */
    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        // 1015: 二手车, 1016: 求购, 1017: 没有数据, 其他: 脚部
        return viewType == Constants.PERSONAL_SECOND_CAR_SELL? new CarViewHolder(view) :
                viewType == Constants.PERSONAL_SECOND_CAR_WANTED? new BuyViewHolder(view):
               viewType == Constants.EMPTY_VIEW ?new EmptyViewHolder(view):
                        new FooterViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, CarBean carlsitBean, int position) {
        if (viewHolder instanceof CarViewHolder) {
            CarViewHolder carViewHold = (CarViewHolder) viewHolder;
            // The year row is made visible on each sale-row bind, whatever state a recycled view
            // was in.
            carViewHold.mCarYearLlt.setVisibility(View.VISIBLE);
            carViewHold.mTitleTv.setText(carlsitBean.getTitle());
            // Concatenation makes the argument a String, so setText takes the text overload
            // whatever type getPrice returns.
            carViewHold.mPriceTv.setText("" + carlsitBean.getPrice());
            // Plate date and mileage get the registration and kilometre suffixes, so a mileage of
            // 20 shows as 20公里.
            carViewHold.mDateTv.setText(carlsitBean.getCardOnTime() + "上牌");
            carViewHold.mTravalKMTv.setText(carlsitBean.getKm() + "公里");
            // The photo loads into the sale row's image view, with the default image shown until
            // it arrives.
            Glide.with(mContext).load(carlsitBean.getPhoto()).placeholder(R.mipmap.img_default).into(((CarViewHolder) viewHolder).mImgIv);
        } else if (viewHolder instanceof BuyViewHolder) {
            BuyViewHolder buyViewHolder = (BuyViewHolder) viewHolder;
            // Wanted rows show only title, description and post date, and no image.
            buyViewHolder.mTitltTv.setText(carlsitBean.getTitle());
            buyViewHolder.mContentTv.setText(carlsitBean.getDescribe());
            buyViewHolder.mPostDateTv.setText(carlsitBean.getPostDate());
        }
    }

    /**
     * Holder for sale rows, bound to ids in the shared car item layout.
     */
    private class CarViewHolder extends BaseRecyclerViewHolder {

        private LinearLayout mCarYearLlt;
        private TextView mTitleTv;
        private TextView mPriceTv;
        private TextView mDateTv;
        private TextView mTravalKMTv;
        private ImageView mImgIv;

        public CarViewHolder(View itemView) {
            super(itemView);
            mCarYearLlt = (LinearLayout) itemView.findViewById(R.id.car_year_llt);
            mTitleTv = (TextView) itemView.findViewById(R.id.car_item_title_tv);
            mPriceTv = (TextView) itemView.findViewById(R.id.car_item_price_tv);
            mDateTv = (TextView) itemView.findViewById(R.id.car_item_date_tv);
            mTravalKMTv = (TextView) itemView.findViewById(R.id.car_item_traval_km_tv);
            mImgIv = (ImageView) itemView.findViewById(R.id.car_item_img_iv);


        }
    }

    /**
     * Holder for wanted rows; its ids come from the wanted-buy item layout.
     */
    private class BuyViewHolder extends BaseRecyclerViewHolder {
        private TextView mTitltTv;
        private TextView mContentTv;
        private TextView mPostDateTv;

        public BuyViewHolder(View itemView) {
            super(itemView);
            mTitltTv = (TextView) itemView.findViewById(R.id.car_wanted_title_tv);
            mContentTv = (TextView) itemView.findViewById(R.id.car_wanted_content_tv);
            mPostDateTv = (TextView) itemView.findViewById(R.id.car_wanted_post_date_tv);
        }
    }
}
