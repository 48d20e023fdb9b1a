/*
 * Lists enterprise car lease services, with two special rows: one no-data view when the list is
 * empty, and a footer wherever the list holds a null entry. getItemViewType picks the row type,
 * initItemView and initViewHolder inflate and wrap the matching layout, and bindViewHolder fills
 * lease rows with photo, title and company name and wires the call button. mList is the base
 * adapter's list and is read on every count and type lookup.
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
import com.solvalia.app.utils.CommonsToolsHelper;
import com.solvalia.app.widget.BaseRecyclerViewHolder;
import com.solvalia.app.widget.EmptyViewHolder;
import com.solvalia.app.widget.FooterViewHolder;

import java.util.List;

public class Adp_Car_Lease_List_Enterprise extends BaseRecyclerViewAdapter<CarBean> {
    private Context mContext;

    public Adp_Car_Lease_List_Enterprise(Context context, List<CarBean> carList) {
        super(context, carList);
        mContext = context;
    }

    /**
     * Example: an empty list reports one row, typed as the empty view; a list of two cars and then
     * null gives two lease rows and a footer at position 2.
     */
    @Override
    public int getItemViewType(int position) {
        // 1017: empty view, 1018: footer
        if (mList.size() == 0) {
            return Constants.EMPTY_VIEW;
        } else {
            return (mList.get(position) == null) ? Constants.TYPE_FOOTER :
                    super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so the no-data view has a row to fill.
        return (mList.size() > 0) ? mList.size() : 1;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        View view;
        if (viewType == Constants.TYPE_FOOTER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_listview_footer, parent, false);
        } else if (viewType == Constants.EMPTY_VIEW) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_no_data_view, parent, false);
        } else {
            view = LayoutInflater.from(mContext)
                    .inflate(R.layout.uc_car_lease_service_list_item_enterprise, parent, false);
        }
        return view;
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        BaseRecyclerViewHolder viewHolder;
        if (viewType == Constants.TYPE_FOOTER) {
            viewHolder = new FooterViewHolder(view);
        } else if (viewType == Constants.EMPTY_VIEW) {
            viewHolder = new EmptyViewHolder(view);
        } else {
            viewHolder = new LeaseViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, final CarBean model, int position) {
        // Footer and empty-view rows are left as inflated, with nothing bound.
        if (viewHolder instanceof FooterViewHolder) {

        } else if (viewHolder instanceof LeaseViewHolder) {
            LeaseViewHolder holder = (LeaseViewHolder) viewHolder;
            Glide.with(mContext).load(model.getPhoto()).placeholder(R.mipmap.img_default)
                    .into(holder.mPhotoIv);
            holder.mTitleTv.setText(model.getTitle());
            holder.mShopNameTv.setText(model.getCompanyName());
            holder.mBtnCallIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The call is placed only when a phone number is present and CALL_PHONE is
                    // already granted; otherwise the tap does nothing, since no permission request
                    // is made here.
                    if (!CommonsToolsHelper.isEmty(model.getPhone())) {
                        // ACTION_CALL dials at once instead of opening the dialer, which is why
                        // the runtime permission check comes before startActivity.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + model.getPhone()));
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    /**
     * Views of one lease row, looked up once when the holder is created and reused on each bind.
     */
    private class LeaseViewHolder extends BaseRecyclerViewHolder {
        private ImageView mPhotoIv;
        private TextView mTitleTv;
        private TextView mShopNameTv;
        private ImageView mBtnCallIv;

        public LeaseViewHolder(View itemView) {
            super(itemView);
            mPhotoIv = (ImageView) itemView.findViewById(R.id.car_lease_photo_iv);
            mTitleTv = (TextView) itemView.findViewById(R.id.car_lease_title_tv);
            mShopNameTv = (TextView) itemView.findViewById(R.id.car_lease_shop_name_tv);
            mBtnCallIv = (ImageView) itemView.findViewById(R.id.btn_call_iv);
        }
    }
}
