/*
 * Turns a list of CarBean entries into RecyclerView rows for a search list that mixes car kinds,
 * where a null entry becomes a loading footer. getItemViewType gives null entries the footer type.
 * initItemView and initViewHolder use that type to inflate either the footer layout or the car row
 * and build the matching holder. bindViewHolder then fills only car rows, showing mileage and
 * plate date for used cars alone.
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
import com.solvalia.app.widget.BaseRecyclerViewHolder;
import com.solvalia.app.widget.FooterViewHolder;

import java.util.List;

/**
 * 全部车源搜索列表：新车、二手车、租车混排，末尾的 null 显示为加载更多
 */
public class Adp_All_Car_List_Enterprise extends BaseRecyclerViewAdapter<CarBean> {
    /**
     * Returned for null entries and compared in initItemView and initViewHolder, so all three must
     * agree on it to pair the footer layout with the footer holder.
     */
    private static final int TYPE_FOOTER = 1018;
    private Context mContext;

    public Adp_All_Car_List_Enterprise(Context context, List<CarBean> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // A null in mList marks the footer. Every other row keeps the base class's type.
        return mList.get(position) == null ? TYPE_FOOTER : super.getItemViewType(position);
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(mContext).inflate(R.layout.uc_listview_footer, parent, false);
        }
        return LayoutInflater.from(mContext).inflate(R.layout.uc_car_list_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(view);
        }
        return new CarViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, CarBean data, int position) {
        // Footer holders carry no car data, so binding stops here for them and the null data value
        // is never touched.
        if (!(viewHolder instanceof CarViewHolder)) {
            return;
        }
        CarViewHolder holder = (CarViewHolder) viewHolder;
        Glide.with(mContext).load(data.getPhoto()).asBitmap().placeholder(R.mipmap.img_default).into(holder.mCarImgIv);
        holder.mCarTitleTv.setText(data.getTitle());
        holder.mCarPriceTv.setText(data.getPrice());
        // Visibility is set on every bind because holders are recycled. A holder reused from any
        // earlier row is always returned to the shown state.
        holder.mCarShopNameTv.setVisibility(View.VISIBLE);
        holder.mCarShopNameTv.setText(data.getCompanyName());
        //43 二手车才有里程和上牌时间
        if ("43".equals(data.getIntyId())) {
            holder.mCarYearLlt.setVisibility(View.VISIBLE);
            // Example: km "5.2" shows as "5.2公里", and cardOnTime "2015-06" shows as "2015-06上牌".
            holder.mCarKMTv.setText(data.getKm() + "公里");
            holder.mCarDateTv.setText(data.getCardOnTime() + "上牌");
        } else {
            // Also taken when intyId is null, since "43".equals(null) is false. Without this, a
            // recycled row that last showed a used car would keep its mileage line.
            holder.mCarYearLlt.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the row's views once when the holder is created, so each bind only sets values.
     */
    private class CarViewHolder extends BaseRecyclerViewHolder {
        ImageView mCarImgIv;
        TextView mCarTitleTv;
        TextView mCarPriceTv;
        TextView mCarDateTv;
        TextView mCarKMTv;
        TextView mCarShopNameTv;
        LinearLayout mCarYearLlt;

        public CarViewHolder(View itemView) {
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
