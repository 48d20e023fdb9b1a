/*
 * Lists enterprise car lease services, with a single empty-state row when there is no data and a
 * footer row for each null entry. getItemViewType and getItemCount decide the kind of each row,
 * initItemView and initViewHolder build a layout and holder for that kind, and bindViewHolder
 * fills the lease rows and wires their call button.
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
import com.tordaVia.app.utils.CommonsToolsHelper;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;
import com.tordaVia.app.widget.EmptyViewHolder;
import com.tordaVia.app.widget.FooterViewHolder;

import java.util.List;

public class Adp_Car_Lease_List_Enterprise extends BaseRecyclerViewAdapter<CarBean> {
    /**
     *
     * 汽车租赁
     */
    private Context mContext;
    /**
     * Keeps the context because inflation and image loading use it.
     */
    public Adp_Car_Lease_List_Enterprise(Context context , List<CarBean> mList) {
        super(context, mList);
        this.mContext = context ;
    }

    /**
     * 当没有数据显示以下的图片和文字
     */
    @Override
    public int getItemViewType(int position) {
        // Example: an empty list gives the one EMPTY_VIEW row that getItemCount reserves; three
        // cars followed by a null give three rows typed by the base class and then a footer.
        int viewType = 0 ;
        if (mList.size() == 0) {
            viewType =  Constants.EMPTY_VIEW;
        } else {
            if (mList.get(position) != null) {
                viewType = super.getItemViewType(position);
            } else {
                viewType = Constants.TYPE_FOOTER;
            }
        }

        return viewType;
    }

    /**
     * 有数据时返回数据条数
     * 没有数据时返回 1，用于显示空布局
     */
    @Override
    public int getItemCount() {
        return (mList.size() > 0) ? mList.size() : 1;
    }

    /**
     * 根据有无数据显示不同的View
     * 如果显示FooterView的话就加载这个布局
     * 如果显示EmptyView的话就加载这个布局
     * 其余情况加载这个布局
     */
    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        // The last branch takes whatever type the base class returned, so every type other than
        // footer or empty gets the lease layout.
        return viewType == Constants.TYPE_FOOTER ?
                LayoutInflater.from(mContext).inflate(R.layout.uc_listview_footer, parent, false) :
                viewType == Constants.EMPTY_VIEW ?
                        LayoutInflater.from(mContext).inflate(R.layout.uc_no_data_view, parent, false) :
                        LayoutInflater.from(mContext).inflate(R.layout.uc_car_lease_service_list_item_enterprise,parent,false) ;//汽车租赁
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return viewType == Constants.TYPE_FOOTER   ?
                new FooterViewHolder(view) :
                viewType == Constants.EMPTY_VIEW ?
                        new EmptyViewHolder(view) :
                        new LeaseViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, final CarBean model, int position) {
        // Footer and empty rows have nothing to bind.
        if (viewHolder instanceof  FooterViewHolder){

        }else if (viewHolder instanceof LeaseViewHolder){
            LeaseViewHolder holder = (LeaseViewHolder) viewHolder;

            Glide.with(mContext).load(model.getPhoto()).placeholder(R.mipmap.img_default).into(holder.mPhotoIv);
            holder.mTitleTv.setText(model.getTitle());
            holder.mShopNameTv.setText(model.getCompanyName());

            holder.mBtnCallIv.setOnClickListener(new View.OnClickListener() {  //拨打电话
                @Override
                public void onClick(View v) {
                    // Only a non-empty phone number leads to a call; ACTION_CALL dials at once, so
                    // it needs CALL_PHONE to be granted.
                    if(!CommonsToolsHelper.isEmty(model.getPhone())){
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + model.getPhone()));
                        // Without the permission the tap does nothing, and no permission request
                        // is made here.
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    private class LeaseViewHolder extends BaseRecyclerViewHolder {
        private ImageView mPhotoIv;
        private TextView mTitleTv;
        private TextView mShopNameTv;
        /**
         * The call button, wired on each bind to this row's phone number.
         */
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
