/*
 * Adapts a list of CarBean items for a RecyclerView in which each position is a sell listing, a
 * wanted-to-buy post, a footer or a no-data placeholder. getItemViewType names the kind,
 * initItemView inflates the layout for it, initViewHolder wraps that layout in the matching
 * holder, and bindViewHolder fills the sell and wanted holders from the item. A null list entry
 * marks the footer, and an empty list is shown as one placeholder row.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.bean.CarBean;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.widget.BaseRecyclerViewHolder;
import com.solvalia.app.widget.EmptyViewHolder;
import com.solvalia.app.widget.FooterViewHolder;

import java.util.List;

public class Adp_Car_Second_List_Personal extends BaseRecyclerViewAdapter<CarBean> {

    private Context mContext;
    /**
     * Holds the list passed to the constructor. getItemViewType and getItemCount read it for the
     * empty and footer checks.
     */
    private List<CarBean> mList;

    public Adp_Car_Second_List_Personal(Context context, List<CarBean> list) {
        super(context, list);
        mContext = context;
        mList = list;
    }

    /**
     * Only these four types get a layout, and any other type leaves view null. getItemViewType
     * must therefore yield one of them for every position.
     */
    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        //1015 卖车, 1016 求购, 1017 无数据, 1018 底部
        View view=null;
        if(viewType == Constants.PERSONAL_SECOND_CAR_SELL){
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_car_list_item, parent, false);
        }else if(viewType == Constants.PERSONAL_SECOND_CAR_WANTED){
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_second_hand_house_wantedbuy_item, parent, false);
        }
        else if(viewType == Constants.EMPTY_VIEW){
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_no_data_view, parent, false);
        }
        else if (viewType == Constants.TYPE_FOOTER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_listview_footer, parent, false);
        }
        return view;
    }

    /**
     * Testing the size first keeps mList.get from running on an empty list, where position 0 has
     * no entry.
     */
    @Override
    public int getItemViewType(int position) {
        //当list为空,显示无数据提示
        if (mList.size() == 0) {
            return Constants.EMPTY_VIEW;

        } else if (mList.get(position) != null) {
            return super.getItemViewType(position);
        }
        //位置到最后一个返回的是null并不代表是最后一个位置
        else return Constants.TYPE_FOOTER;

    }

    /**
     * An empty list reports one row for the placeholder. Otherwise the count comes from the base
     * class.
     */
    @Override
    public int getItemCount() {
        //当list为空,显示无数据提示
        int size = 1;
        if (mList.size() != 0)
            size = super.getItemCount();
        return size;
    }

    /**
     * Anything not matched above, including the footer type, gets a FooterViewHolder.
     */
    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        if(viewType == Constants.PERSONAL_SECOND_CAR_SELL){
            return new CarViewHolder(view);
        }else if(viewType == Constants.PERSONAL_SECOND_CAR_WANTED){
            return new BuyViewHolder(view);
        }
        else if(viewType == Constants.EMPTY_VIEW){
            return new EmptyViewHolder(view);
        }
        else {
            return new FooterViewHolder(view);
        }
    }

    /**
     * Footer and empty holders fall through with nothing bound.
     */
    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, CarBean data, int position) {
        if(viewHolder instanceof CarViewHolder){
            CarViewHolder carViewHolder = (CarViewHolder) viewHolder;
            carViewHolder.mCarYearLlt.setVisibility(View.VISIBLE);
            carViewHolder.mTitleTv.setText(data.getTitle());
            // Appending "" turns the price into a String whatever type getPrice returns, so
            // setText receives text and not a number it could treat as a resource id.
            carViewHolder.mPriceTv.setText(data.getPrice()+"");
            carViewHolder.mDateTv.setText(data.getCardOnTime()+"上牌");
            carViewHolder.mTravalKMTv.setText(data.getKm()+"公里");
            // The default image shows while the photo loads. Each bind starts a new load into the
            // reused image view.
            Glide.with(mContext).load(data.getPhoto()).placeholder(R.mipmap.img_default).into(((CarViewHolder) viewHolder).mImgIv);
        }
        else if(viewHolder instanceof BuyViewHolder){
            // Wanted posts show title, description and post date in the wanted-buy layout, with no
            // image.
            BuyViewHolder holder = (BuyViewHolder) viewHolder;
            holder.mTitltTv.setText(data.getTitle());
            holder.mContentTv.setText(data.getDescribe());
            holder.mPostDateTv.setText(data.getPostDate());
        }
    }

    /**
     * Holder for sell rows, with its views looked up from the car list item layout.
     */
    private class CarViewHolder extends BaseRecyclerViewHolder{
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
            mImgIv =(ImageView) itemView.findViewById(R.id.car_item_img_iv);
        }
    }
    /**
     * Holder for wanted rows; its view ids come from the wanted-buy layout.
     */
    private class BuyViewHolder extends BaseRecyclerViewHolder{
        private TextView mTitltTv;
        private TextView mContentTv;
        private TextView mPostDateTv;
        public BuyViewHolder(View itemView) {
            super(itemView);
            mTitltTv = (TextView) itemView.findViewById(R.id.car_wanted_title_tv);
            mContentTv = (TextView)itemView.findViewById(R.id.car_wanted_content_tv);
            mPostDateTv = (TextView) itemView.findViewById(R.id.car_wanted_post_date_tv);
        }
    }
}
