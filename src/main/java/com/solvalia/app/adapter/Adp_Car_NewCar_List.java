/*
 * Shows CarBean items in a RecyclerView where every position, whatever its view type, gets the car
 * list item layout and a CarHoldeView. Binding only makes the shop-name view visible and reads no
 * field of the item.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.bean.CarBean;
import com.solvalia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

public class Adp_Car_NewCar_List extends BaseRecyclerViewAdapter<CarBean> {
    private String TAG = "tag";
    private Context mContext;

    public Adp_Car_NewCar_List(Context context, List<CarBean> list) {
        super(context, list);
        mContext = context;
    }


    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.uc_car_list_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new CarHoldeView(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, CarBean model, int position) {
        // The cast holds because initViewHolder returns a CarHoldeView for every view type.
        CarHoldeView carHoldeView = (CarHoldeView) viewHolder;
        carHoldeView.mCarShopNameTv.setVisibility(View.VISIBLE);

    }

    /**
     * Looks up only the shop-name view from the car list item layout.
     */
    private class CarHoldeView extends BaseRecyclerViewHolder {

        private TextView mCarShopNameTv;

        public CarHoldeView(View itemView) {
            super(itemView);
            mCarShopNameTv = (TextView) itemView.findViewById(R.id.car_shop_name_tv);
        }
    }

}
