/*
 * Feeds a RecyclerView with ShopsEnterpriseHomePageBean entries using four row kinds: an empty
 * placeholder when the list has no entries, a footer for each null entry, a rounded image row for
 * view type 1, and a listing row for every other type. initItemView and initViewHolder each map a
 * view type to a layout or a holder, and the two mappings must agree. bindViewHolder fills only
 * the image and listing holders. A listing row carries five sections and shows at most one, chosen
 * by the entry's intyId string; the car-lease section has a call button that asks for the call
 * permission before dialing.
 */
package com.solvalia.app.adapter;

import android.Manifest;
import android.app.Activity;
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
import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.bean.ShopsEnterpriseHomePageBean;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.widget.BaseRecyclerViewHolder;
import com.solvalia.app.widget.EmptyViewHolder;
import com.solvalia.app.widget.FooterViewHolder;
import com.solvalia.app.widget.GlideRoundTransform;

import java.util.List;

public class Adp_Shops_Home_Page extends BaseRecyclerViewAdapter<ShopsEnterpriseHomePageBean> {


    /**
     * The list goes to the base class, whose mList and mContext fields the methods below read; a
     * null element in the list stands for the footer row.
     */
    public Adp_Shops_Home_Page(Context mContext, List<ShopsEnterpriseHomePageBean> mList) {
        super(mContext, mList);
    }

    /**
     * Types 1, TYPE_FOOTER and EMPTY_VIEW each get their own layout; any other type a non-null
     * entry receives from the superclass falls through to the listing layout.
     */
    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == Constants.TYPE_FOOTER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_listview_footer, parent, false);
        } else if (viewType == Constants.EMPTY_VIEW) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_no_data_view, parent, false);
        } else if (viewType == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_home_page_images_item, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_home_page_release_item, parent, false);
        }
        return view;
    }

    /**
     * An empty list has only the single position reported by getItemCount, and it becomes the
     * empty view. Otherwise a null entry marks the footer, and non-null entries keep the
     * superclass's type, so only a superclass result of 1 selects the image row.
     */
    @Override
    public int getItemViewType(int position) {
        if (mList.size() == 0) {
            return Constants.EMPTY_VIEW;
        } else {
            if (mList.get(position) != null) {
                return super.getItemViewType(position);
            } else {
                return Constants.TYPE_FOOTER;
            }
        }

    }

    /**
     * Reports one row for an empty list so the empty view has a position to fill; e.g. 0 entries
     * gives 1, while 5 entries, one of them a null footer, gives 5.
     */
    @Override
    public int getItemCount() {
        return mList.size() > 0 ? mList.size() : 1;
    }

    /**
     * Must mirror initItemView, since each holder looks up ids that exist only in the layout
     * inflated for the same type; findViewById returns null for an id that is not in the inflated
     * view.
     */
    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        if (viewType == 1) {
            return new HomePageImageViewHolder(view);
        } else if (viewType == Constants.EMPTY_VIEW) {
            return new EmptyViewHolder(view);
        } else if (viewType == Constants.TYPE_FOOTER) {
            return new FooterViewHolder(view);
        } else {
            return new ReleaseViewHolder(view);
        }
    }

    /**
     * Empty and footer holders match neither branch, so they are left exactly as inflated.
     */
    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, final ShopsEnterpriseHomePageBean model, int position) {
        if (viewHolder instanceof ReleaseViewHolder) {
            ReleaseViewHolder holder = (ReleaseViewHolder) viewHolder;
            // Holders are recycled between rows, so every section is hidden first; without this, a
            // section shown for an earlier entry of another kind would stay visible. An intyId
            // outside the six codes below leaves the whole row blank.
            holder.mNewHouseItem.setVisibility(View.GONE);
            holder.mSecondHouseItem.setVisibility(View.GONE);
            holder.mHouseLeaseItem.setVisibility(View.GONE);
            holder.mNewAndSecondCarItem.setVisibility(View.GONE);
            holder.mCarLeaseItem.setVisibility(View.GONE);
            // getIntyId() is dereferenced in each test, so listing entries need a non-null intyId.
            if (model.getIntyId().equals("4")) {//二手房
                holder.mSecondHouseItem.setVisibility(View.VISIBLE);
                // Glide shows img_default in the section's image view until the photo has loaded;
                // every branch below loads its image the same way.
                Glide.with(mContext).load(model.getPhoto()).asBitmap().placeholder(R.mipmap.img_default).into(holder.mSecondHouseImgIv);
                holder.mSecondHouseTitleTv.setText(model.getTitle());
                holder.mSecondHouseAreaTv.setText(model.getArea());
                holder.mSecondHousePriceTv.setText(model.getPrice());
                holder.mSecondHouseAddressTv.setText(model.getAddress());
            } else if (model.getIntyId().equals("6")) {//新房
                holder.mNewHouseItem.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(model.getPhoto()).asBitmap().placeholder(R.mipmap.img_default).into(holder.mNewHouseImg);
                holder.mNewHouseTitleTv.setText(model.getTitle());
                holder.mNewHousePriceTv.setText(model.getPrice());
                holder.mNewHouseAddressTv.setText(model.getAddress());
            } else if (model.getIntyId().equals("8")) {//租房
                holder.mHouseLeaseItem.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(model.getPhoto()).asBitmap().placeholder(R.mipmap.img_default).into(holder.mHouseLeaseImg);
                holder.mHouseLeaseTitleTv.setText(model.getTitle());
                holder.mHouseLeaseTypeTv.setText(model.getHouseType());
                holder.mHouseLeasePriceTv.setText(model.getPrice());
                holder.mHouseLeaseAddressTv.setText(model.getAddress());
            } else if (model.getIntyId().equals("42")) {
                holder.mNewAndSecondCarItem.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(model.getPhoto()).asBitmap().placeholder(R.mipmap.img_default).into(holder.mCarImgIv);
                holder.mCarTitleTv.setText(model.getTitle());
                holder.mCarPriceTv.setText(model.getPrice());
                holder.mCarYearLlt.setVisibility(View.GONE);
                holder.mCarShopNameTv.setVisibility(View.VISIBLE);
                holder.mCarShopNameTv.setText(model.getCompanyName());
            } else if (model.getIntyId().equals("43")) {
                holder.mNewAndSecondCarItem.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(model.getPhoto()).asBitmap().placeholder(R.mipmap.img_default).into(holder.mCarImgIv);
                holder.mCarTitleTv.setText(model.getTitle());
                holder.mCarPriceTv.setText(model.getPrice());
                holder.mCarShopNameTv.setVisibility(View.GONE);
                holder.mCarYearLlt.setVisibility(View.VISIBLE);
                // The suffixes are appended to the raw getter results; e.g. a getKm() of "3" shows
                // "3公里".
                holder.mCarDateTv.setText(model.getCardOnTime() + "上牌");
                holder.mCarKMTv.setText(model.getKm() + "公里");
            } else if (model.getIntyId().equals("45")) {//车租赁
                holder.mCarLeaseItem.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(model.getPhoto()).asBitmap().placeholder(R.mipmap.img_default).into(holder.mCarLeasePhotoIv);
                holder.mCarLeaseTitleTv.setText(model.getTitle());
                holder.mCarLeaseShopNameTv.setText(model.getCompanyName());
                // A new listener is attached on every bind, replacing the one before. It captures
                // the final model, so a tap dials the phone of the entry currently bound rather
                // than an earlier row that used this holder.
                holder.mCarLeaseBtnCallIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + model.getPhone()));
                        // ACTION_CALL dials directly and needs CALL_PHONE. Without it
                        // startActivity throws SecurityException, so the permission is requested
                        // and the user taps again once it is granted.
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // The cast requires the adapter's context to be an Activity. Request
                            // code 1 is the value that Activity's permission-result callback
                            // receives.
                            ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CALL_PHONE}, 1);
                            return;
                        } else {
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        } else if (viewHolder instanceof HomePageImageViewHolder) {
            HomePageImageViewHolder homePageImgViewHolder = (HomePageImageViewHolder) viewHolder;
            // Image rows use only the photo, loaded through GlideRoundTransform built with the
            // context and 10 before it reaches mImgIv.
            Glide.with(mContext).load(model.getPhoto()).asBitmap().placeholder(R.mipmap.img_default).transform(new GlideRoundTransform(mContext, 10)).into(homePageImgViewHolder.mImgIv);
        }
    }


    /**
     * Holds the single image view of uc_home_page_images_item, found once when the holder is
     * created.
     */
    private class HomePageImageViewHolder extends BaseRecyclerViewHolder {
        private ImageView mImgIv;

        public HomePageImageViewHolder(View itemView) {
            super(itemView);
            mImgIv = (ImageView) itemView.findViewById(R.id.home_page_image_iv);
        }
    }

    /**
     * One holder carries the views of all five sections of the listing layout, looked up once in
     * the constructor. bindViewHolder can then switch between sections by visibility alone,
     * without inflating a layout per kind.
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
        //租房
        private View mHouseLeaseItem;
        private ImageView mHouseLeaseImg;
        private TextView mHouseLeaseTitleTv;
        private TextView mHouseLeasePriceTv;
        private TextView mHouseLeaseAddressTv;
        private TextView mHouseLeaseTypeTv;
        //新车二手车
        private View mNewAndSecondCarItem;
        private ImageView mCarImgIv;
        LinearLayout mCarYearLlt;
        TextView mCarTitleTv;
        TextView mCarPriceTv;
        TextView mCarDateTv;
        TextView mCarKMTv;
        TextView mCarShopNameTv;
        //租车
        private View mCarLeaseItem;
        private ImageView mCarLeasePhotoIv;
        private TextView mCarLeaseTitleTv;
        private TextView mCarLeaseShopNameTv;
        private ImageView mCarLeaseBtnCallIv;

        public ReleaseViewHolder(View itemView) {
            super(itemView);
            //新房
            mNewHouseItem = itemView.findViewById(R.id.home_page_release_item_new_house);
            mNewHouseImg = (ImageView) itemView.findViewById(R.id.new_house_img_iv);
            mNewHouseTitleTv = (TextView) itemView.findViewById(R.id.new_house_title_tv);
            mNewHousePriceTv = (TextView) itemView.findViewById(R.id.new_house_price_tv);
            mNewHouseAddressTv = (TextView) itemView.findViewById(R.id.new_house_address_tv);
            //二手房
            mSecondHouseItem = itemView.findViewById(R.id.home_page_release_item_second_house);
            mSecondHouseImgIv = (ImageView) itemView.findViewById(R.id.second_house_item_img_iv);
            mSecondHouseTitleTv = (TextView) itemView.findViewById(R.id.second_house_item_title_tv);
            mSecondHouseAreaTv = (TextView) itemView.findViewById(R.id.second_house_item_area_tv);
            mSecondHousePriceTv = (TextView) itemView.findViewById(R.id.second_house_item_price_tv);
            mSecondHouseAddressTv = (TextView) itemView.findViewById(R.id.second_house_item_address_tv);
            //租房
            mHouseLeaseItem = itemView.findViewById(R.id.home_page_release_item_lease_house);
            mHouseLeaseImg = (ImageView) itemView.findViewById(R.id.lease_house_img_iv);
            mHouseLeaseTitleTv = (TextView) itemView.findViewById(R.id.lease_house_title_tv);
            mHouseLeasePriceTv = (TextView) itemView.findViewById(R.id.lease_house_price_tv);
            mHouseLeaseAddressTv = (TextView) itemView.findViewById(R.id.lease_house_address_tv);
            mHouseLeaseTypeTv = (TextView) itemView.findViewById(R.id.lease_house_type_tv);
            //新车二手车
            mNewAndSecondCarItem = itemView.findViewById(R.id.home_page_release_item_car);
            mCarImgIv = (ImageView) itemView.findViewById(R.id.car_item_img_iv);
            mCarYearLlt = (LinearLayout) itemView.findViewById(R.id.car_year_llt);
            mCarTitleTv = (TextView) itemView.findViewById(R.id.car_item_title_tv);
            mCarPriceTv = (TextView) itemView.findViewById(R.id.car_item_price_tv);
            mCarDateTv = (TextView) itemView.findViewById(R.id.car_item_date_tv);
            mCarKMTv = (TextView) itemView.findViewById(R.id.car_item_traval_km_tv);
            mCarShopNameTv = (TextView) itemView.findViewById(R.id.car_shop_name_tv);
            //租车
            mCarLeaseItem = itemView.findViewById(R.id.home_page_release_item_car_lease);
            mCarLeasePhotoIv = (ImageView) itemView.findViewById(R.id.car_lease_photo_iv);
            mCarLeaseTitleTv = (TextView) itemView.findViewById(R.id.car_lease_title_tv);
            mCarLeaseShopNameTv = (TextView) itemView.findViewById(R.id.car_lease_shop_name_tv);
            mCarLeaseBtnCallIv = (ImageView) itemView.findViewById(R.id.btn_call_iv);
        }
    }

}
