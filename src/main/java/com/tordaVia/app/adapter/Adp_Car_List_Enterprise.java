/*
 * Adapts a list of CarBean items to a RecyclerView of enterprise car listings, adding an
 * empty-state row and a footer row to what BaseRecyclerViewAdapter provides. getItemViewType picks
 * a type for each position, and initItemView inflates a layout for that type. initViewHolder then
 * wraps the view in a matching holder, and bindViewHolder fills the holder according to its class.
 * A null entry in the list stands for the footer, and an empty list yields a single empty-state
 * row. Second-hand and new-car rows share one item layout and differ only in which views they
 * fill.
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

public class Adp_Car_List_Enterprise extends BaseRecyclerViewAdapter<CarBean> {
    private String TAG = "tag";
    /**
     * Used to inflate layouts and as the Glide context when binding images.
     */
    private Context mContext;
    public Adp_Car_List_Enterprise(Context context, List<CarBean> list) {
        super(context,list);
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list reports EMPTY_VIEW, and because getItemCount returns 1 in that case,
        // position 0 is the only position asked for.
        if(mList.size()==0){//没有数据时显示的状态
            return Constants.EMPTY_VIEW;
        }else {
            // A null entry marks the footer slot: with three cars followed by null, position 3
            // gives TYPE_FOOTER while positions 0 to 2 take the base class type.
            if(mList.get(position)!=null){
                return super.getItemViewType(position);
            }else {//下面的脚部
                return Constants.TYPE_FOOTER;
            }
        }
    }

    @Override
    public int getItemCount() {
        // With an empty list this returns 1 rather than 0 so the empty-state row is shown;
        // otherwise the count includes any null footer entry.
        return mList.size()>0?mList.size():1;//如果有数据返回实际的数据size，否则返回1用于显示没有数据的状态
    }


    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        // Footer and empty types get their own layouts; every other type, including both car
        // types, inflates the shared car item layout, so all car holders look up ids in the same
        // view.
        return  viewType == Constants.TYPE_FOOTER? LayoutInflater.from(mContext).inflate(R.layout.uc_listview_footer,parent,false):
                viewType == Constants.EMPTY_VIEW?LayoutInflater.from(mContext).inflate(R.layout.uc_no_data_view,parent,false):
                        LayoutInflater.from(mContext).inflate(R.layout.uc_car_list_item,parent,false);

    }

    /**
     * The type is matched against the enterprise second-hand and new-car constants, then footer
     * and empty; any type matched by none of these falls back to CarHoldeView, which only reaches
     * the shop name and year row.
     */
    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        // 1013: 二手车, 1002: 新车, 1018: 脚部, 1017: 没有数据
        return viewType == Constants.ENTERPRISE_SECOND_CAR?new SecondCarViewHolder(view):
                viewType == Constants.ENTERPRISE_NEW_CAR?new NewCarViewHolder(view):
                viewType == Constants.TYPE_FOOTER?new FooterViewHolder(view):
                viewType == Constants.EMPTY_VIEW?new EmptyViewHolder(view):new CarHoldeView(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, CarBean carBean,int position) {

        // Holders are told apart by class, so the branch taken follows the holder chosen in
        // initViewHolder for the row's type.
        if (viewHolder instanceof SecondCarViewHolder){

            SecondCarViewHolder secondCarViewHolder = (SecondCarViewHolder) viewHolder;
            // The default image shows while the photo loads; asBitmap has Glide decode the photo
            // as a still bitmap.
            Glide.with(mContext).load(carBean.getPhoto()).asBitmap().placeholder(R.mipmap.img_default).into(secondCarViewHolder.mCarImgIv);
            // Both views are set visible on every bind, so a recycled view from another row type
            // always shows them here.
            secondCarViewHolder.mCarYearLlt.setVisibility(View.VISIBLE);
            secondCarViewHolder.mCarShopNameTv.setVisibility(View.VISIBLE);
            secondCarViewHolder.mCarTitleTv.setText(carBean.getTitle());
            secondCarViewHolder.mCarPriceTv.setText(carBean.getPrice());
            // Mileage and plate date get fixed Chinese suffixes for kilometres and registration,
            // so a mileage of 5 shows as 5公里.
            secondCarViewHolder.mCarKMTv.setText(carBean.getKm()+"公里");
            secondCarViewHolder.mCarDateTv.setText(carBean.getCardOnTime()+"上牌");
            secondCarViewHolder.mCarShopNameTv.setText(carBean.getUserName());
        }else if (viewHolder instanceof NewCarViewHolder){
            NewCarViewHolder newCarViewHolder = (NewCarViewHolder) viewHolder;
            // New-car rows leave the year row and mileage untouched and put the company name, not
            // the user name, in the shop-name field.
            Glide.with(mContext).load(carBean.getPhoto()).asBitmap().placeholder(R.mipmap.img_default).into(newCarViewHolder.mCarImgIv);
            newCarViewHolder.mCarShopNameTv.setVisibility(View.VISIBLE);
            newCarViewHolder.mCarTitleTv.setText(carBean.getTitle());
            newCarViewHolder.mCarPriceTv.setText(carBean.getPrice());
            newCarViewHolder.mCarShopNameTv.setText(carBean.getCompanyName());
        }else if (viewHolder instanceof FooterViewHolder){

        }else if (viewHolder instanceof EmptyViewHolder){

        }else if (viewHolder instanceof CarHoldeView){

            // The fallback holder only makes the shop name and year row visible; it sets no text
            // or image from the item.
            CarHoldeView carHoldeView = (CarHoldeView) viewHolder;
            carHoldeView.mCarShopNameTv.setVisibility(View.VISIBLE);
            carHoldeView.mYearsLlt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 二手车View
     */
    private class SecondCarViewHolder extends BaseRecyclerViewHolder {

        ImageView mCarImgIv;
        LinearLayout mCarYearLlt;
        TextView mCarTitleTv;
        TextView mCarPriceTv;
        TextView mCarDateTv;
        TextView mCarKMTv;
        TextView mCarShopNameTv;
        /**
         * All views are found once here so binding does not search the item view again for each
         * row.
         */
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
    /**
     * 新车的View
     */
    private class NewCarViewHolder extends BaseRecyclerViewHolder {

        ImageView mCarImgIv;
        TextView mCarTitleTv;
        TextView mCarPriceTv;
        TextView mCarShopNameTv;
        /**
         * Only image, title, price and shop-name views are held; the year row and mileage views of
         * the shared layout are left as inflated.
         */
        public NewCarViewHolder(View itemView) {
            super(itemView);
            mCarImgIv = (ImageView) itemView.findViewById(R.id.car_item_img_iv);
            mCarTitleTv = (TextView) itemView.findViewById(R.id.car_item_title_tv);
            mCarPriceTv = (TextView) itemView.findViewById(R.id.car_item_price_tv);
            mCarShopNameTv = (TextView) itemView.findViewById(R.id.car_shop_name_tv);

        }
    }


    /**
     * Fallback holder for any view type that initViewHolder does not match by constant.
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

}
