/*
 * Fills city-name rows for a RecyclerView and chooses between a hot-city cell layout and a plain
 * city-list layout by view type. The view type comes from the base adapter. initItemView and
 * initViewHolder must agree on it so that each holder finds its own view id. bindViewHolder writes
 * getCity into whichever holder it receives.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.bean.SelectCityBean;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

public class Adp_Select_City extends BaseRecyclerViewAdapter<SelectCityBean> {

    public Adp_Select_City(Context context, List<SelectCityBean> list) {
        super(context, list);
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        // SELECT_HOT_CITY_LIST picks the hot-city cell; every other type falls back to the plain
        // city row.
        return viewType == Constants.SELECT_HOT_CITY_LIST ?
                mInflater.inflate(R.layout.uc_select_hot_city_item, parent, false) :
                mInflater.inflate(R.layout.uc_select_city_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return viewType == Constants.SELECT_HOT_CITY_LIST ?
                new HotCityViewHolder(view) : new CityListViewHolder(view);

    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder holder, SelectCityBean model, int position) {
        // Both branches show only the city name and differ only in which TextView id was looked
        // up.
        if (holder instanceof HotCityViewHolder) {

            HotCityViewHolder hotCityHolder = (HotCityViewHolder) holder;
            hotCityHolder.mHotCityNameTv.setText(model.getCity());

        } else if (holder instanceof CityListViewHolder) {

            CityListViewHolder cityListHolder = (CityListViewHolder) holder;
            cityListHolder.mCityNameTv.setText(model.getCity());

        }
    }

    private class HotCityViewHolder extends BaseRecyclerViewHolder {
        private TextView mHotCityNameTv;

        public HotCityViewHolder(View itemView) {
            super(itemView);

            mHotCityNameTv = (TextView) itemView.findViewById(R.id.select_hot_city_name_tv);
        }
    }

    private class CityListViewHolder extends BaseRecyclerViewHolder {
        private TextView mCityNameTv;

        public CityListViewHolder(View itemView) {
            super(itemView);
            mCityNameTv = (TextView) itemView.findViewById(R.id.select_city_item_name_tv);
        }
    }
}
