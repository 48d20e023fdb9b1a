/*
 * Renders a list of ShopsEnterpriseHomePageBean entries in a RecyclerView using four row layouts:
 * a footer for null entries, an empty-data view when the list is empty, an image-only row when the
 * base class reports view type 1, and a release row for anything else. getItemViewType picks the
 * type, initItemView inflates the matching layout, and initViewHolder wraps that layout in the
 * matching holder. bindViewHolder then fills only the release and image holders. Inside a release
 * row, the bean's intyId decides which sub-section is shown.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.bean.ShopsEnterpriseHomePageBean;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;
import com.tordaVia.app.widget.EmptyViewHolder;
import com.tordaVia.app.widget.FooterViewHolder;
import com.tordaVia.app.widget.GlideRoundTransform;

import java.util.List;

public class Adp_Shops_Home_Page extends BaseRecyclerViewAdapter<ShopsEnterpriseHomePageBean> {


    public Adp_Shops_Home_Page(Context context, List<ShopsEnterpriseHomePageBean> list) {
        super(context, list);
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        View view;
        // These branches must match initViewHolder's, so that each holder looks up ids in the
        // layout it was given. Any type not listed here falls through to the release layout.
        if (viewType == Constants.TYPE_FOOTER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_listview_footer,
                    parent, false);
        } else if (viewType == Constants.EMPTY_VIEW) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_no_data_view, parent,
                    false);
        } else if (viewType == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_home_page_images_item, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_home_page_release_item, parent, false);
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // The empty-list test comes first, so the single placeholder row maps to EMPTY_VIEW
        // without calling mList.get, which would throw on an empty list. A null entry marks the
        // footer row, and only real entries are passed to the base class for their type.
        return mList.size() == 0 ? Constants.EMPTY_VIEW :
                mList.get(position) == null ? Constants.TYPE_FOOTER :
                        super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the empty-data view has a slot; otherwise one row
        // per entry, footer nulls included. For example, 0 entries gives 1 and 5 entries give 5.
        return mList.size() > 0 ? mList.size() : 1;
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        // Must mirror initItemView, because each holder finds ids that exist only in the layout
        // inflated for the same type.
        return viewType == 1 ? new HomePageImageViewHolder(view) : viewType == Constants.EMPTY_VIEW ? new EmptyViewHolder(view) :
                viewType == Constants.TYPE_FOOTER ?
                        new FooterViewHolder(view) : new ReleaseViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, final ShopsEnterpriseHomePageBean model, int position) {
        // Footer and empty holders match neither branch, so they stay as inflated.
        if (viewHolder instanceof ReleaseViewHolder) {
            ReleaseViewHolder holder = (ReleaseViewHolder) viewHolder;
            //隐藏所有类型的item
            holder.mNewHouseItem.setVisibility(View.GONE);
            holder.mSecondHouseItem.setVisibility(View.GONE);
            holder.mHouseLeaseItem.setVisibility(View.GONE);
            holder.mNewAndSecondCarItem.setVisibility(View.GONE);
            holder.mCarLeaseItem.setVisibility(View.GONE);
            holder.mCarYearLlt.setVisibility(View.GONE);
            holder.mCarShopNameTv.setVisibility(View.GONE);
            //对应显示不同类型的item
            if (model.getIntyId().equals("4")) {
                // Each intyId value shows one section and fills its views. An id that matches none
                // of the branches leaves the row with every section hidden. Glide shows
                // img_default until the photo loads.
                holder.mSecondHouseItem.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(model.getPhoto()).asBitmap().placeholder(R.mipmap.img_default).into(holder.mSecondHouseImgIv);
                holder.mSecondHouseTitleTv.setText(model.getTitle());
                holder.mSecondHouseAreaTv.setText(model.getArea());
                holder.mSecondHousePriceTv.setText(model.getPrice());
                holder.mSecondHouseAddressTv.setText(model.getAddress());
            } else if (model.getIntyId().equals("6")) {
                holder.mNewHouseItem.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(model.getPhoto()).asBitmap().placeholder(R.mipmap.img_default).into(holder.mNewHouseImg);
                holder.mNewHouseTitleTv.setText(model.getTitle());
                holder.mNewHousePriceTv.setText(model.getPrice());
                holder.mNewHouseAddressTv.setText(model.getAddress());
            } else if (model.getIntyId().equals("8")) {
                holder.mHouseLeaseItem.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(model.getPhoto()).asBitmap().placeholder(R.mipmap.img_default).into(holder.mHouseLeaseImg);
                holder.mHouseLeaseTitleTv.setText(model.getTitle());
                holder.mHouseLeaseTypeTv.setText(model.getHouseType());
                holder.mHouseLeasePriceTv.setText(model.getPrice());
                holder.mHouseLeaseAddressTv.setText(model.getAddress());
            } else if (model.getIntyId().equals("42")) {
                // Ids 42 and 43 share the car section. 42 adds the shop-name line, while 43 adds
                // the year strip, which is why both parts were hidden at the top.
                holder.mNewAndSecondCarItem.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(model.getPhoto()).asBitmap().placeholder(R.mipmap.img_default).into(holder.mCarImgIv);
                holder.mCarTitleTv.setText(model.getTitle());
                holder.mCarPriceTv.setText(model.getPrice());
                holder.mCarShopNameTv.setVisibility(View.VISIBLE);
                holder.mCarShopNameTv.setText(model.getCompanyName());
            } else if (model.getIntyId().equals("43")) {
                holder.mNewAndSecondCarItem.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(model.getPhoto()).asBitmap().placeholder(R.mipmap.img_default).into(holder.mCarImgIv);
                holder.mCarTitleTv.setText(model.getTitle());
                holder.mCarPriceTv.setText(model.getPrice());
                holder.mCarYearLlt.setVisibility(View.VISIBLE);
                // Both lines append a fixed suffix to the raw bean value with no formatting; for
                // example, a km value of 12 is shown as "12公里".
                holder.mCarDateTv.setText(model.getCardOnTime() + "上牌");
                holder.mCarKMTv.setText(model.getKm() + "公里");
            } else if (model.getIntyId().equals("45")) {
                holder.mCarLeaseItem.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(model.getPhoto()).asBitmap().placeholder(R.mipmap.img_default).into(holder.mCarLeasePhotoIv);
                holder.mCarLeaseTitleTv.setText(model.getTitle());
                holder.mCarLeaseShopNameTv.setText(model.getCompanyName());
                // A new listener replaces the previous one on every bind, so a tap dials the phone
                // of the entry currently shown. model is final so the anonymous class can capture
                // it.
                holder.mCarLeaseBtnCallIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + model.getPhone()));
                        // ACTION_CALL dials directly and needs CALL_PHONE, so the call starts only
                        // when that permission is already granted. Otherwise the tap does nothing,
                        // and no permission is requested here.
                        int checkCallPhonePermission = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
                        if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                            mContext.startActivity(intent);
                        }
                    }
                });

            }
        } else if (viewHolder instanceof HomePageImageViewHolder) {
            HomePageImageViewHolder homePageImgViewHolder = (HomePageImageViewHolder) viewHolder;
            // Image rows ignore every bean field except the photo, whose corners are shaped by
            // GlideRoundTransform built with the context and 10.
            Glide.with(mContext).load(model.getPhoto()).asBitmap().placeholder(R.mipmap.img_default).transform(new GlideRoundTransform(mContext, 10)).into(homePageImgViewHolder.mImgIv);

        }
    }


    /**
     * Holds one layout that contains all five listing sections at once. Every view is looked up
     * once here and reused for whichever entry the holder is bound to next, with bindViewHolder
     * choosing the visible section.
     */
    private class ReleaseViewHolder extends BaseRecyclerViewHolder {
        //新房
        private View mNewHouseItem;
        private ImageView mNewHouseImg;
        private TextView mNewHouseTitleTv;
        private TextView mNewHousePriceTv;
        private TextView mNewHouseAddressTv;
        //二手房
        private View mSecondHouseItem;
        private ImageView mSecondHouseImgIv;
        private TextView mSecondHouseTitleTv;
        private TextView mSecondHouseAreaTv;
        private TextView mSecondHousePriceTv;
        private TextView mSecondHouseAddressTv;

        //出租
        private View mHouseLeaseItem;
        private ImageView mHouseLeaseImg;
        private TextView mHouseLeaseTitleTv;
        private TextView mHouseLeasePriceTv;
        private TextView mHouseLeaseAddressTv;
        private TextView mHouseLeaseTypeTv;

        //新车和二手车
        private View mNewAndSecondCarItem;
        private ImageView mCarImgIv;
        LinearLayout mCarYearLlt;
        TextView mCarTitleTv;
        TextView mCarPriceTv;
        TextView mCarDateTv;
        TextView mCarKMTv;
        TextView mCarShopNameTv;

        //车辆出租
        private View mCarLeaseItem;
        private ImageView mCarLeasePhotoIv;
        private TextView mCarLeaseTitleTv;
        private TextView mCarLeaseShopNameTv;
        private ImageView mCarLeaseBtnCallIv;


        /**
         * These ids must all exist in uc_home_page_release_item, the layout initItemView inflates
         * for this holder, or the fields stay null and the visibility resets in bindViewHolder
         * fail.
         */
        public ReleaseViewHolder(View itemView) {
            super(itemView);

            mNewHouseItem = itemView.findViewById(R.id.home_page_release_item_new_house);
            mNewHouseImg = (ImageView) itemView.findViewById(R.id.new_house_img_iv);
            mNewHouseTitleTv = (TextView) itemView.findViewById(R.id.new_house_title_tv);
            mNewHousePriceTv = (TextView) itemView.findViewById(R.id.new_house_price_tv);
            mNewHouseAddressTv = (TextView) itemView.findViewById(R.id.new_house_address_tv);

            mSecondHouseItem = itemView.findViewById(R.id.home_page_release_item_second_house);
            mSecondHouseImgIv = (ImageView) itemView.findViewById(R.id.second_house_item_img_iv);
            mSecondHouseTitleTv = (TextView) itemView.findViewById(R.id.second_house_item_title_tv);
            mSecondHouseAreaTv = (TextView) itemView.findViewById(R.id.second_house_item_area_tv);
            mSecondHousePriceTv = (TextView) itemView.findViewById(R.id.second_house_item_price_tv);
            mSecondHouseAddressTv = (TextView) itemView.findViewById(R.id.second_house_item_address_tv);

            mHouseLeaseItem = itemView.findViewById(R.id.home_page_release_item_lease_house);
            mHouseLeaseImg = (ImageView) itemView.findViewById(R.id.lease_house_img_iv);
            mHouseLeaseTitleTv = (TextView) itemView.findViewById(R.id.lease_house_title_tv);
            mHouseLeasePriceTv = (TextView) itemView.findViewById(R.id.lease_house_price_tv);
            mHouseLeaseAddressTv = (TextView) itemView.findViewById(R.id.lease_house_address_tv);
            mHouseLeaseTypeTv = (TextView) itemView.findViewById(R.id.lease_house_type_tv);

            mNewAndSecondCarItem = itemView.findViewById(R.id.home_page_release_item_car);
            mCarImgIv = (ImageView) itemView.findViewById(R.id.car_item_img_iv);
            mCarYearLlt = (LinearLayout) itemView.findViewById(R.id.car_year_llt);
            mCarTitleTv = (TextView) itemView.findViewById(R.id.car_item_title_tv);
            mCarPriceTv = (TextView) itemView.findViewById(R.id.car_item_price_tv);
            mCarDateTv = (TextView) itemView.findViewById(R.id.car_item_date_tv);
            mCarKMTv = (TextView) itemView.findViewById(R.id.car_item_traval_km_tv);
            mCarShopNameTv = (TextView) itemView.findViewById(R.id.car_shop_name_tv);

            mCarLeaseItem = itemView.findViewById(R.id.home_page_release_item_car_lease);
            mCarLeasePhotoIv = (ImageView) itemView.findViewById(R.id.car_lease_photo_iv);
            mCarLeaseTitleTv = (TextView) itemView.findViewById(R.id.car_lease_title_tv);
            mCarLeaseShopNameTv = (TextView) itemView.findViewById(R.id.car_lease_shop_name_tv);
            mCarLeaseBtnCallIv = (ImageView) itemView.findViewById(R.id.btn_call_iv);
        }
    }

    /**
     * Holder for view type 1; its layout supplies only the single image view that bindViewHolder
     * loads.
     */
    private class HomePageImageViewHolder extends BaseRecyclerViewHolder {
        private ImageView mImgIv;

        public HomePageImageViewHolder(View itemView) {
            super(itemView);
            mImgIv = (ImageView) itemView.findViewById(R.id.home_page_image_iv);
        }
    }


}
