/*
 * Shows every CarBean in the shared car item layout through one holder type, whatever view type is
 * asked for; binding only makes the shop-name view visible and sets no text or image from the
 * item.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.bean.CarBean;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

public class Adp_Car_NewCar_List extends BaseRecyclerViewAdapter<CarBean> {
    private String TAG = "tag";
    private Context mContext;



    public Adp_Car_NewCar_List(Context context, List<CarBean> list) {
        super(context,list);
        mContext = context;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.uc_car_list_item,parent,false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new CarHoldeView(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder,CarBean dataBean,final int position) {
        // The cast holds because initViewHolder returns CarHoldeView for every view type.
        CarHoldeView carHoldeView = (CarHoldeView) viewHolder;
        carHoldeView.mCarShopNameTv.setVisibility(View.VISIBLE);
    }


    private class CarHoldeView extends BaseRecyclerViewHolder {
        private TextView mCarShopNameTv;

        public CarHoldeView(View itemView) {
            super(itemView);
            // Only the shop-name view is looked up, since it is the one view binding touches.
            mCarShopNameTv = (TextView) itemView.findViewById(R.id.car_shop_name_tv);
        }
    }

}
