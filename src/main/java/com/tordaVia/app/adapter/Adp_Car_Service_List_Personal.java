/*
 * Adapts a list of CarBean items to a RecyclerView of personal car-service posts, each either an
 * offer to rent out or a request to rent. Type selection, layout inflation and holder creation
 * follow one chain: an empty list gives one empty-state row, and a null entry gives the footer.
 * Rent-out rows show a photo, title, service area and type, and tapping the call icon dials the
 * item's phone number. Rent-request rows show title, description and post date. Null text fields
 * are replaced by empty or fixed text before display.
 */
package com.tordaVia.app.adapter;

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
import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.bean.CarBean;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;
import com.tordaVia.app.widget.EmptyViewHolder;
import com.tordaVia.app.widget.FooterViewHolder;

import java.util.List;

/**
 * 个人车辆服务
 */
public class Adp_Car_Service_List_Personal extends BaseRecyclerViewAdapter<CarBean> {

    private Context mContext;
    /**
     * Set to the list passed to the constructor; type checks and binding read items from it by
     * position.
     */
    private List<CarBean> mList;

    public Adp_Car_Service_List_Personal(Context context, List<CarBean> list) {
        super(context, list);
        mContext = context;
        mList = list;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        View view = null;
        // Rent-out rows use their own service layout, and rent-request rows reuse the wanted-buy
        // item layout.
        if (viewType == Constants.PERSONAL_CAR_SERVICE_RENT_OUT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_car_service_list_item_personal, parent, false);
        } else if (viewType == Constants.PERSONAL_CAR_SERVICE_BEG_RENT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_second_hand_house_wantedbuy_item, parent, false);
        }else if (viewType==Constants.EMPTY_VIEW){
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_no_data_view, parent, false);
        }else if (viewType == Constants.TYPE_FOOTER){
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_listview_footer, parent, false);
        }
        return view;
    }

    /**
     * Any type other than the two service types and EMPTY_VIEW gets a FooterViewHolder.
     */
    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        // 1019: 出租, 1020: 求租, 1017: 没有数据, 其他: 脚部
        return viewType == Constants.PERSONAL_CAR_SERVICE_RENT_OUT ? new LeaseViewHolder(view) :
                viewType == Constants.PERSONAL_CAR_SERVICE_BEG_RENT ? new WantedViewHolder(view):
                viewType == Constants.EMPTY_VIEW ?new EmptyViewHolder(view):
                new FooterViewHolder(view);


    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, final CarBean model, int position) {
        if (viewHolder instanceof LeaseViewHolder) {
            LeaseViewHolder lHolder = (LeaseViewHolder) viewHolder;
            // The photo comes from the bound model, while the text fields below are read from
            // mList at the same position.
            Glide.with(mContext).load(model.getPhoto()).placeholder(R.mipmap.img_default).into(lHolder.mImageView);
            // A null title is shown as empty text so a recycled row never keeps the previous
            // item's title.
            String title = mList.get(position).getTitle();
            if (title != null) {
                lHolder.mCarServiceTitleTv.setText(title);
            } else {
                lHolder.mCarServiceTitleTv.setText("");
            }

            // Area and type keep their label even when the value is null, so a missing area shows
            // as 服务区域: with nothing after it.
            String serviceArea = mList.get(position).getServiceArea();
            if (serviceArea != null) {
                lHolder.mCarShopName.setText("服务区域:" + serviceArea);
            } else {
                lHolder.mCarShopName.setText("服务区域:");
            }

            String type = mList.get(position).getType();
            if (type != null) {
                lHolder.mTypeTv.setText("服务类型:" + type);
            } else {
                lHolder.mTypeTv.setText("服务类型:");
            }
            // A new listener is set on each bind, replacing the one left on a recycled view; it
            // reads the phone from the captured final model.
            lHolder.mCallIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is placed after the tel: scheme, so a phone of 12345 gives the
                    // URI tel:12345 for a direct call.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + model.getPhone()));
                    // The call starts only if CALL_PHONE is already granted; otherwise the tap
                    // does nothing, since no permission is requested here.
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        mContext.startActivity(intent);
                    }
                }
            });

        } else if (viewHolder instanceof WantedViewHolder) {
            WantedViewHolder wHolder = (WantedViewHolder) viewHolder;


            // A missing description or date shows as empty text, again so recycled rows are
            // cleared.
            String content = mList.get(position).getDescribe();
            if (content != null) {
                wHolder.mContentTv.setText(content);
            } else {
                wHolder.mContentTv.setText("");
            }

            String date = mList.get(position).getPostDate();
            if (date != null) {
                wHolder.mDateTv.setText(date);
            } else {
                wHolder.mDateTv.setText("");
            }


            String title = mList.get(position).getTitle();
            if (title != null) {
                wHolder.mTitleTv.setText(title);
            } else {
                // A missing title shows the fixed text 未知, meaning unknown, rather than the empty
                // text used for the other fields.
                wHolder.mTitleTv.setText("未知");
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list gives EMPTY_VIEW at position 0, a null entry gives TYPE_FOOTER, and other
        // positions take the base class type.
        if(mList.size()==0){//没有数据时显示的状态
            return Constants.EMPTY_VIEW;
        }else {
            if(mList.get(position)!=null){
                return super.getItemViewType(position);
            }else {//下面的脚部
                return Constants.TYPE_FOOTER;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so the empty-state row appears; otherwise the base class
        // count is used.
        return mList.size() == 0 ? 1 : super.getItemCount();
    }

    /**
     * Holder for rent-out rows, including the call icon that gets its click listener during
     * binding.
     */
    private class LeaseViewHolder extends BaseRecyclerViewHolder {

        private ImageView mImageView;
        private TextView mCarServiceTitleTv;
        private TextView mCarShopName;
        private TextView mTypeTv;
        private ImageView mCallIv;

        public LeaseViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.icon_iv);//车辆服务图片
            mCarServiceTitleTv = (TextView) itemView.findViewById(R.id.car_service_title_tv);//车辆名称
            mCarShopName = (TextView) itemView.findViewById(R.id.car_shop_name_tv);//服务区域
            mTypeTv = (TextView) itemView.findViewById(R.id.type_tv);//服务类型
            mCallIv = (ImageView) itemView.findViewById(R.id.car_lease_call_iv);//打电话
        }
    }

    /**
     * Holder for rent-request rows; its final fields are set once in the constructor.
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
}
