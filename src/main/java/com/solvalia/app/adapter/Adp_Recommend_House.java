/*
 * Binds a list of home-page listings into recommendation rows, each with a photo, title, price and
 * up to two keyword labels. The base adapter drives inflation, holder creation and binding through
 * the three overrides. The estate type fixed at construction picks the price suffix for every row.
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
import com.solvalia.app.bean.Frg_HomeBean;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

public class Adp_Recommend_House extends BaseRecyclerViewAdapter<Frg_HomeBean> {

    private Context mContext;
    /**
     * Set once per adapter, so all rows share one price format. bindViewHolder compares it with
     * the enterprise lease and second-hand constants.
     */
    private int mEstateType;
    public Adp_Recommend_House(Context context, List<Frg_HomeBean> list, int estateType) {
        super(context, list);
        mContext = context;
        mEstateType = estateType;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView can attach the row itself.
        return LayoutInflater.from(mContext).inflate(R.layout.uc_recommend_house_item,parent,false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new MyViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, Frg_HomeBean model, int position) {
        MyViewHolder myHolder = (MyViewHolder)viewHolder;
        // If the photo fails to load, Glide shows the default extend image instead.
        Glide.with(mContext).load(model.getPhoto()).error(R.mipmap.extend_default_img).into(myHolder.mHouseImgIv);
        myHolder.mHouseTitleTv.setText(model.getTitle());
        // price unit depends on the estate type
        if(mEstateType== Constants.ENTERPRISE_LEASE_HOUSE){
            // For example, a price of 3000 on a lease list shows as 3000 followed by the per-month
            // suffix. Any type other than the two enterprise constants falls to the last branch.
            myHolder.mHousePriceTv.setText(model.getPrice()+"元/月");
        }else if(mEstateType== Constants.ENTERPRISE_SECOND_HOUSE){
            myHolder.mHousePriceTv.setText(model.getPrice()+"万");
        }else{
            myHolder.mHousePriceTv.setText(model.getPrice()+"元/㎡起");
        }
        // The split needs an escaped pipe because split takes a regex. For example, "A|B" gives
        // "A" to label1 and "B" to label2; a keyword with one part leaves label2 empty.
        String[] specials = model.getKeyword().split("\\|");
        // split always returns at least one element, so index 0 exists even for an empty keyword.
        myHolder.mSpecialLabel1Tv.setText(specials[0]);
        myHolder.mSpecialLabel2Tv.setText(specials.length > 1 ? specials[1] : "");
    }

    /**
     * Looks up the five row views once at creation, so each bind only sets content.
     */
    class MyViewHolder extends BaseRecyclerViewHolder {

        TextView mHouseTitleTv;
        ImageView mHouseImgIv;
        TextView mHousePriceTv;
        TextView mSpecialLabel1Tv;
        TextView mSpecialLabel2Tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            mHouseTitleTv = (TextView) itemView.findViewById(R.id.recommend_house_title_tv);
            mHouseImgIv = (ImageView) itemView.findViewById(R.id.recommend_house_img_iv);
            mHousePriceTv = (TextView) itemView.findViewById(R.id.recommend_house_price_tv);
            mSpecialLabel1Tv = (TextView) itemView.findViewById(R.id.recommend_house_special_label1_tv);
            mSpecialLabel2Tv = (TextView) itemView.findViewById(R.id.recommend_house_special_label2_tv);
        }
    }
}
