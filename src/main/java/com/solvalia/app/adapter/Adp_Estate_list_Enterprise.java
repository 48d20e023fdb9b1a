/*
 * Feeds a RecyclerView list of enterprise property listings using three row layouts, a load-more
 * footer and an empty-state row. The base adapter drives it: getItemCount and getItemViewType
 * decide how many rows there are and which kind each is, initItemView inflates the layout for that
 * kind, initViewHolder wraps the view in the matching holder, and bindViewHolder fills it from a
 * NewHouseBean. The view type is the shared key, so initItemView and initViewHolder must agree on
 * it. bindViewHolder then dispatches on the holder's class rather than the type. An empty list
 * yields one empty-state row, and a null entry in the list yields a footer row.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.bean.NewHouseBean;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.widget.BaseRecyclerViewHolder;
import com.solvalia.app.widget.EmptyViewHolder;
import com.solvalia.app.widget.FooterViewHolder;

import java.util.List;

public class Adp_Estate_list_Enterprise extends BaseRecyclerViewAdapter<NewHouseBean> {

    /**
     * Kept so layout inflation and Glide image loads use the context passed in at construction.
     */
    private Context mContext;
    private int mViewType = 0;
    public Adp_Estate_list_Enterprise(Context context, List<NewHouseBean> list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // With an empty list the count is 1 rather than 0 so that one empty-state row still shows;
        // for example 0 beans give 1 row and 5 beans give 5 rows.
        return mList.size() > 0 ? mList.size() :1;
    }

    // 1017: empty view, 1018: load-more footer
    @Override
    public int getItemViewType(int position) {
        // The empty-list check comes first, so position 0 becomes the empty row. Otherwise a null
        // entry marks the footer slot and a real bean takes its type from the base adapter. With
        // the list [a, b, null], positions 0 and 1 get the base type and position 2 gets
        // TYPE_FOOTER.
        return mList.size() == 0 ? Constants.EMPTY_VIEW : mList.get(position) != null ? super.getItemViewType(position) : Constants.TYPE_FOOTER;
    }


    // 1006: new house, 1011: second-hand house, 1012: lease house
    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        // The view starts as null and only the five listed types inflate a layout. Each is
        // inflated with attachToRoot false, so the RecyclerView itself adds the row to parent.
        View view = null;
        if (viewType == Constants.ENTERPRISE_NEW_HOUSE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_estate_new_house_list_item, parent, false);
        }else if (viewType == Constants.ENTERPRISE_SECOND_HOUSE){
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_estate_second_house_list_item, parent, false);
        }else if (viewType == Constants.ENTERPRISE_LEASE_HOUSE){
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_estate_lease_house_list_item, parent, false);
        } else if (viewType == Constants.TYPE_FOOTER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_listview_footer, parent, false);
        } else if (viewType == Constants.EMPTY_VIEW){
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_no_data_view, parent, false);
        }

        return view;
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        // Must mirror initItemView, because each holder looks up ids that exist only in the layout
        // inflated for its type; anything that is not one of the first four types falls through to
        // EmptyViewHolder.
        return  viewType == Constants.ENTERPRISE_NEW_HOUSE ? new NewHouseViewHolder(view) :
                viewType == Constants.ENTERPRISE_SECOND_HOUSE ? new SecondHouseViewHolder(view) :
                        viewType == Constants.ENTERPRISE_LEASE_HOUSE ? new LeaseHouseViewHolder(view) :
                                viewType == Constants.TYPE_FOOTER ? new FooterViewHolder(view) :
                                        new EmptyViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, NewHouseBean data, int pos) {
        // Dispatch is by holder class, so each branch touches only views its own holder looked up;
        // footer and empty rows take no data and stay as inflated.
        if (viewHolder instanceof NewHouseViewHolder){
            NewHouseViewHolder houseViewHolder = (NewHouseViewHolder) viewHolder;
            // Glide shows img_default while the photo loads and decodes the image as a bitmap into
            // the row.
            Glide.with(mContext).load(data.getPhoto()).asBitmap()
                    .placeholder(R.mipmap.img_default)
                    .into(houseViewHolder.mHouseImg);
            houseViewHolder.mTitleTv.setText(data.getTitle());
            houseViewHolder.mPriceTv.setText(data.getPrice());
            houseViewHolder.mAddressTv.setText(data.getAddress());
        }else if(viewHolder instanceof SecondHouseViewHolder){
            SecondHouseViewHolder holder = (SecondHouseViewHolder) viewHolder;

            Glide.with(mContext).load(data.getPhoto()).asBitmap()
                    .placeholder(R.mipmap.img_default)
                    .into(holder.mHouseImgIv);
            holder.mTitleTv.setText(data.getTitle());
            // The area is prefixed with the label "面积：" ("Area:"), while the other fields are
            // shown as the bean returns them.
            holder.mAreaTv.setText("面积："+data.getArea());
            holder.mPriceTv.setText(data.getPrice());
            holder.mAddressTv.setText(data.getAddress());

        } else if (viewHolder instanceof LeaseHouseViewHolder){
            LeaseHouseViewHolder houseViewHolder = (LeaseHouseViewHolder) viewHolder;
            Glide.with(mContext).load(data.getPhoto()).asBitmap()
                    .placeholder(R.mipmap.img_default)
                    .into(houseViewHolder.mHouseImg);
            houseViewHolder.mTitleTv.setText(data.getTitle());
            houseViewHolder.mPriceTv.setText(data.getPrice());
            houseViewHolder.mAddressTv.setText(data.getAddress());
            // Only the lease layout has a house-type field, filled from getHouseType.
            houseViewHolder.mTypeTv.setText(data.getHouseType());
        }else if(viewHolder instanceof FooterViewHolder){

        }else if(viewHolder instanceof EmptyViewHolder){
        }

    }

    /**
     * Looks up the new-house row's image and three text views once per created row, so binding
     * does not repeat findViewById on every scroll.
     */
    private class NewHouseViewHolder extends BaseRecyclerViewHolder{

        private ImageView mHouseImg;
        private TextView mTitleTv;
        private TextView mPriceTv;
        private TextView mAddressTv;

        public NewHouseViewHolder(View itemView) {
            super(itemView);
            mHouseImg = (ImageView) itemView.findViewById(R.id.new_house_img_iv);
            mTitleTv = (TextView) itemView.findViewById(R.id.new_house_title_tv);
            mPriceTv = (TextView) itemView.findViewById(R.id.new_house_price_tv);
            mAddressTv = (TextView) itemView.findViewById(R.id.new_house_address_tv);
        }
    }

    /**
     * Holder for the second-hand row, the only row kind that carries an area field.
     */
    private class SecondHouseViewHolder extends BaseRecyclerViewHolder{

        private ImageView mHouseImgIv;
        private TextView mTitleTv;
        private TextView mAreaTv;
        private TextView mPriceTv;
        private TextView mAddressTv;

        public SecondHouseViewHolder(View itemView) {
            super(itemView);
            mHouseImgIv = (ImageView) itemView.findViewById(R.id.second_house_item_img_iv);
            mTitleTv = (TextView) itemView.findViewById(R.id.second_house_item_title_tv);
            mAreaTv = (TextView) itemView.findViewById(R.id.second_house_item_area_tv);
            mPriceTv = (TextView) itemView.findViewById(R.id.second_house_item_price_tv);
            mAddressTv = (TextView) itemView.findViewById(R.id.second_house_item_address_tv);

        }
    }

    /**
     * Holder for the lease row, with the same fields as the new-house row plus a house-type field.
     */
    private class LeaseHouseViewHolder extends BaseRecyclerViewHolder{

        private ImageView mHouseImg;
        private TextView mTitleTv;
        private TextView mPriceTv;
        private TextView mAddressTv;
        private TextView mTypeTv;

        public LeaseHouseViewHolder(View itemView) {
            super(itemView);
            mHouseImg = (ImageView) itemView.findViewById(R.id.lease_house_img_iv);
            mTitleTv = (TextView) itemView.findViewById(R.id.lease_house_title_tv);
            mPriceTv = (TextView) itemView.findViewById(R.id.lease_house_price_tv);
            mAddressTv = (TextView) itemView.findViewById(R.id.lease_house_address_tv);
            mTypeTv = (TextView) itemView.findViewById(R.id.lease_house_type_tv);


        }
    }

}
