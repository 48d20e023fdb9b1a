/*
 * Adapts a list of CarBean items for a RecyclerView whose rows are rent-out service offers,
 * requests to rent, a footer or a no-data placeholder. getItemViewType chooses the kind for each
 * position: a null entry means the footer, and an empty list gives one placeholder row.
 * initItemView and initViewHolder pair each kind with its layout and holder. bindViewHolder fills
 * the two content kinds and replaces null fields with fixed text. It also attaches a tap handler
 * that dials the offer's phone number when the call permission is already held.
 */
package com.solvalia.app.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class Adp_Car_Service_List_Personal extends BaseRecyclerViewAdapter<CarBean> {

    private Context mContext;
    /**
     * Holds the list given to the constructor. bindViewHolder, getItemViewType and getItemCount
     * index into it directly.
     */
    private List<CarBean> mList;

    public Adp_Car_Service_List_Personal(Context context, List<CarBean> list) {
        super(context, list);
        mContext = context;
        mList = list;
    }

    /**
     * Requests to rent reuse the wanted-to-buy layout. A type outside these four leaves the
     * returned view null.
     */
    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        //1019 租车服务, 1020 求租, 1017 无数据, 1018 底部
        View view = null;
        if (viewType == Constants.PERSONAL_CAR_SERVICE_RENT_OUT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_car_service_list_item_personal, parent, false);
        } else if (viewType == Constants.PERSONAL_CAR_SERVICE_BEG_RENT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_second_hand_house_wantedbuy_item, parent, false);
        } else if (viewType == Constants.EMPTY_VIEW) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_no_data_view, parent, false);
        } else if (viewType == Constants.TYPE_FOOTER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_listview_footer, parent, false);
        }
        return view;
    }

    /**
     * The footer is the fallback: any type not matched above gets a FooterViewHolder.
     */
    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        if (viewType == Constants.PERSONAL_CAR_SERVICE_RENT_OUT) {
            return new LeaseViewHolder(view);
        } else if (viewType == Constants.PERSONAL_CAR_SERVICE_BEG_RENT) {
            return new WantedViewHolder(view);
        } else if (viewType == Constants.EMPTY_VIEW) {
            return new EmptyViewHolder(view);
        } else {
            return new FooterViewHolder(view);
        }
    }

    /**
     * model is final because the anonymous click listener below reads its phone number. Text
     * fields are read through mList.get(position), while the photo and phone come from model.
     */
    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, final CarBean model, final int position) {
        if (viewHolder instanceof LeaseViewHolder) {
            LeaseViewHolder holder = (LeaseViewHolder) viewHolder;
            Glide.with(mContext).load(model.getPhoto()).placeholder(R.mipmap.img_default).into(holder.mImageView);
            // Null fields get fixed text. A null title shows as empty, and a null area or type
            // shows only its label; for example, a null service area displays just "服务区域:".
            String title = mList.get(position).getTitle();
            if (title != null) {
                holder.mCarServiceTitleTv.setText(title);
            } else {
                holder.mCarServiceTitleTv.setText("");
            }
            String areaText = mList.get(position).getServiceArea();
            if (areaText != null) {
                holder.mCarShopName.setText("服务区域:" + areaText);
            } else {
                holder.mCarShopName.setText("服务区域:");
            }
            String type = mList.get(position).getType();
            if (type != null) {
                holder.mTypeTv.setText("服务类型:" + type);
            } else {
                holder.mTypeTv.setText("服务类型:");
            }
            // A new listener replaces the old one on each bind, so a recycled row dials the number
            // of the item it now shows.
            holder.mCallIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //拨打电话
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + model.getPhone()));
                    // If CALL_PHONE has not been granted, the tap does nothing, since no
                    // permission request is made here. With the permission granted, ACTION_CALL
                    // places the call directly instead of opening the dialer.
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        mContext.startActivity(intent);
                    }
                }
            });
        } else if (viewHolder instanceof WantedViewHolder) {
            WantedViewHolder holder = (WantedViewHolder) viewHolder;
            String content = mList.get(position).getDescribe();
            if (content != null) {
                holder.mContentTv.setText(content);
            } else {
                holder.mContentTv.setText("");
            }
            String date = mList.get(position).getPostDate();
            if (date != null) {
                holder.mDateTv.setText(date);
            } else {
                holder.mDateTv.setText("");
            }
            String title = mList.get(position).getTitle();
            if (title != null) {
                holder.mTitleTv.setText(title);
            } else {
                // A missing title on a rent request shows "未知" instead of blank, unlike the offer
                // rows, which show empty text.
                holder.mTitleTv.setText("未知");
            }
        }
    }

    /**
     * The size check comes first, so mList.get is never called on an empty list.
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
     * One row is reported for an empty list so the placeholder appears. Otherwise the base class
     * count is used.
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
     * Holder for rent requests, using the view ids of the wanted-buy layout.
     */
    private class WantedViewHolder extends BaseRecyclerViewHolder {

        private final TextView mTitleTv;
        private final TextView mContentTv;
        private final TextView mDateTv;

        public WantedViewHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.car_wanted_title_tv);
            mContentTv = (TextView) itemView.findViewById(R.id.car_wanted_content_tv);
            mDateTv = (TextView) itemView.findViewById(R.id.car_wanted_post_date_tv);
        }
    }

    /**
     * Holder for rent-out offers. mCarShopName holds the service-area line, and mCallIv is the tap
     * target for dialing.
     */
    private class LeaseViewHolder extends BaseRecyclerViewHolder {

        private ImageView mImageView;
        private TextView mCarServiceTitleTv;
        private TextView mCarShopName;
        private TextView mTypeTv;
        private ImageView mCallIv;

        public LeaseViewHolder(View itemView) {
            super(itemView);

            mImageView = (ImageView) itemView.findViewById(R.id.icon_iv);
            mCarServiceTitleTv = (TextView) itemView.findViewById(R.id.car_service_title_tv);
            mCarShopName = (TextView) itemView.findViewById(R.id.car_shop_name_tv);
            mTypeTv = (TextView) itemView.findViewById(R.id.type_tv);
            mCallIv = (ImageView) itemView.findViewById(R.id.car_lease_call_iv);
        }
    }


}
