/*
 * Adapts a list of CarBean items for a RecyclerView and picks, for each position, a used-car row,
 * a new-car row, a generic car row, a footer or a no-data placeholder. getItemCount and
 * getItemViewType decide how many rows exist and which kind each one is. initItemView picks the
 * layout for that kind, and initViewHolder wraps the layout in the matching holder. bindViewHolder
 * then fills the holder after testing its class. A null entry in the list stands for the footer,
 * and an empty list still yields one row so the placeholder can appear.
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

public class Adp_Car_List_Enterprise extends BaseRecyclerViewAdapter<CarBean>{
    private String TAG = "tag";
    private Context mContext;

    public Adp_Car_List_Enterprise(Context context, List<CarBean> list) {
        super(context, list);
        mContext = context;
    }

    /**
     * The empty check runs first, so an empty list never reaches mList.get, which has no entry at
     * position 0. A non-null entry takes whatever type the base class assigns, and a null entry
     * becomes the footer.
     */
    @Override
    public int getItemViewType(int position) {
        //当list为空,显示无数据提示 (1017 无数据, 1018 底部)
        if (mList.size() == 0) {
            return Constants.EMPTY_VIEW;

        } else if (mList.get(position) != null) {
            return super.getItemViewType(position);
        }
        //位置到最后一个返回的是null并不代表是最后一个位置
        else return Constants.TYPE_FOOTER;

    }

    /**
     * Reports mList.size() directly, so a null footer entry counts as a row. For example, three
     * cars plus a trailing null give 4 rows. An empty list reports 1, the single placeholder row
     * that getItemViewType marks as the empty view.
     */
    @Override
    public int getItemCount() {
        //当list为空,显示无数据提示
        int size = mList.size();
        if (size == 0)
            size = 1;
        return size;
    }

    /**
     * Only the footer and empty types get their own layouts. The used-car type, the new-car type
     * and any other type share the car list item layout, and their holders differ only in which
     * child views they look up.
     */
    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        if (viewType == Constants.TYPE_FOOTER) {
            return LayoutInflater.from(mContext).inflate(R.layout.uc_listview_footer, parent, false);
        }else if(viewType == Constants.EMPTY_VIEW){
            return LayoutInflater.from(mContext).inflate(R.layout.uc_no_data_view, parent, false);
        } else {
            return LayoutInflater.from(mContext).inflate(R.layout.uc_car_list_item, parent, false);
        }
    }

    /**
     * Any type other than the four tested falls through to CarHoldeView, which binds no item data.
     */
    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        //1013 二手车, 1002 新车
        if (viewType == Constants.ENTERPRISE_SECOND_CAR) {
            return new SecondCarViewHolder(view);
        } else if (viewType == Constants.ENTERPRISE_NEW_CAR) {
            return new NewCarViewHolder(view);
        }
        else if (viewType == Constants.TYPE_FOOTER) {
            return new FooterViewHolder(view);
        }
        else if(viewType == Constants.EMPTY_VIEW){
            return new EmptyViewHolder(view);
        }
        else{
            return new CarHoldeView(view);
        }

    }

    /**
     * Each content branch sets the shop-name and year rows to VISIBLE on every bind, so they show
     * whatever state the layout file gives them. Footer and empty holders need no binding.
     */
    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, CarBean data, int position) {

        if (viewHolder instanceof SecondCarViewHolder) {
            SecondCarViewHolder holder = (SecondCarViewHolder) viewHolder;
            // Glide shows the default image until the photo loads. Because the holder's image view
            // is reused, each bind starts a new load for the current item.
            Glide.with(mContext).load(data.getPhoto()).asBitmap().placeholder(R.mipmap.img_default).into(holder.mCarImgIv);
            holder.mCarYearLlt.setVisibility(View.VISIBLE);
            holder.mCarShopNameTv.setVisibility(View.VISIBLE);
            holder.mCarTitleTv.setText(data.getTitle());
            holder.mCarPriceTv.setText(data.getPrice());
            holder.mCarKMTv.setText(data.getKm() + "公里");
            holder.mCarDateTv.setText(data.getCardOnTime() + "上牌");
            // For used cars the shop line shows the poster's user name, while new-car rows show
            // the company name.
            holder.mCarShopNameTv.setText(data.getUserName());
        } else if (viewHolder instanceof NewCarViewHolder) {
            NewCarViewHolder holder = (NewCarViewHolder) viewHolder;
            Glide.with(mContext).load(data.getPhoto()).asBitmap().placeholder(R.mipmap.img_default).into(holder.mCarImgIv);
            holder.mCarShopNameTv.setVisibility(View.VISIBLE);
            holder.mCarTitleTv.setText(data.getTitle());
            holder.mCarPriceTv.setText(data.getPrice());
            holder.mCarShopNameTv.setText(data.getCompanyName());
        } else if (viewHolder instanceof FooterViewHolder) {

        } else if(viewHolder instanceof EmptyViewHolder){

        }
        else if(viewHolder instanceof CarHoldeView){
            // Only visibility changes here; no text or image from data is set on this holder.
            CarHoldeView carHoldeView = (CarHoldeView) viewHolder;
            carHoldeView.mCarShopNameTv.setVisibility(View.VISIBLE);
            carHoldeView.mYearsLlt.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Holder for new-car rows. It looks up the image, title, price and shop-name views in the
     * shared car list item layout.
     */
    private class NewCarViewHolder extends BaseRecyclerViewHolder {
        ImageView mCarImgIv;
        TextView mCarTitleTv;
        TextView mCarPriceTv;
        TextView mCarShopNameTv;

        public NewCarViewHolder(View itemView) {
            super(itemView);
            mCarImgIv = (ImageView) itemView.findViewById(R.id.car_item_img_iv);
            mCarTitleTv = (TextView) itemView.findViewById(R.id.car_item_title_tv);
            mCarPriceTv = (TextView) itemView.findViewById(R.id.car_item_price_tv);
            mCarShopNameTv = (TextView) itemView.findViewById(R.id.car_shop_name_tv);
        }
    }

    /**
     * Holder for types without a dedicated binding. It keeps only the shop-name view and the year
     * row so they can be made visible.
     */
    private class CarHoldeView extends BaseRecyclerViewHolder {

        private TextView mCarShopNameTv;
        private LinearLayout mYearsLlt;

        public CarHoldeView(View itemView) {
            super(itemView);
            mCarShopNameTv = (TextView) itemView.findViewById(R.id.car_shop_name_tv);
            mYearsLlt = (LinearLayout) itemView.findViewById(R.id.car_year_llt);
        }
    }

    /**
     * Holder for used-car rows. It adds the year row, plate-date view and mileage view to the ones
     * the new-car holder uses.
     */
    private class SecondCarViewHolder extends BaseRecyclerViewHolder {
        ImageView mCarImgIv;
        TextView mCarTitleTv;
        TextView mCarPriceTv;
        TextView mCarDateTv;
        TextView mCarKMTv;
        TextView mCarShopNameTv;
        LinearLayout mCarYearLlt;

        public SecondCarViewHolder(View itemView) {
            super(itemView);
            mCarImgIv = (ImageView) itemView.findViewById(R.id.car_item_img_iv);
            mCarYearLlt = (LinearLayout) itemView.findViewById(R.id.car_year_llt);
            mCarTitleTv = (TextView) itemView.findViewById(R.id.car_item_title_tv);
            mCarPriceTv = (TextView) itemView.findViewById(R.id.car_item_price_tv);
            mCarDateTv = (TextView) itemView.findViewById(R.id.car_item_date_tv);
            mCarKMTv = (TextView) itemView.findViewById(R.id.car_item_traval_km_tv);
            mCarShopNameTv = (TextView) itemView.findViewById(R.id.car_shop_name_tv);
        }
    }

}
