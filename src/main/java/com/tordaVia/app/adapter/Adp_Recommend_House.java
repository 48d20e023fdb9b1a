/*
 * Shows recommended houses as cards, each with a Glide-loaded photo, a title, a price and up to
 * two feature labels taken from the bean's keyword string. The estate type passed to the
 * constructor sets the price unit. Because it is fixed for the adapter's life, every card in one
 * list uses the same unit. Each bind writes every view in the card, so a recycled card never keeps
 * text from its previous row.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.bean.Frg_HomeBean;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

public class Adp_Recommend_House extends BaseRecyclerViewAdapter<Frg_HomeBean> {

    private Context mContext;
    /**
     * Set once in the constructor and compared with Constants.ENTERPRISE_LEASE_HOUSE on every
     * bind, so it cannot differ between rows.
     */
    private int mEstateType;

    public Adp_Recommend_House(Context mContext, List<Frg_HomeBean> mList, int estateType) {
        super(mContext, mList);
        this.mContext = mContext;
        this.mEstateType = estateType;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.uc_recommend_house_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new MyViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, Frg_HomeBean model, int position) {
        MyViewHolder myHolder = (MyViewHolder) viewHolder;
        // The error drawable is used only if the photo load fails. The target is the holder's
        // cached ImageView.
        Glide.with(mContext)
                .load(model.getPhoto())
                .error(R.mipmap.extend_default_img)
                .into(myHolder.mHouseImgIv);
        myHolder.mHouseTitleTv.setText(model.getTitle());
        //类型1012按月显示价格，其余按面积显示
        if (mEstateType == Constants.ENTERPRISE_LEASE_HOUSE) {
            // The price is appended as it comes from the bean, with no formatting or rounding, and
            // only the unit suffix changes between the two branches.
            myHolder.mHousePriceTv.setText(model.getPrice() + "元/月");
        } else {
            myHolder.mHousePriceTv.setText(model.getPrice() + "元/㎡起");
        }
        //关键字以"|"分隔
        String[] specials = model.getKeyword().split("\\|");
        myHolder.mSpecialLabel1Tv.setText(specials[0]);
        // Cleared to an empty string when there is no second part, so a recycled card does not
        // keep the previous row's label.
        myHolder.mSpecialLabel2Tv.setText(specials.length > 1 ? specials[1] : "");
    }

    class MyViewHolder extends BaseRecyclerViewHolder {

        TextView mHouseTitleTv;
        ImageView mHouseImgIv;
        TextView mHousePriceTv;
        TextView mSpecialLabel1Tv;
        TextView mSpecialLabel2Tv;

        /**
         * Looks up the five views once per holder so that binds only set their content.
         */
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
