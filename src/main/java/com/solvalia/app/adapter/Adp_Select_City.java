/*
 * Binds city names into a RecyclerView, using the hot-city item layout when the view type is
 * SELECT_HOT_CITY_LIST and the plain city item layout otherwise. initItemView and initViewHolder
 * make the same choice, so each layout is paired with the holder that reads its ids.
 * bindViewHolder then sets the city text on whichever holder arrives.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.bean.SelectCityBean;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

public class Adp_Select_City extends BaseRecyclerViewAdapter<SelectCityBean> {


    public Adp_Select_City(Context mContext, List<SelectCityBean> mList) {
        super(mContext, mList);
    }


    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        // Inflates through the base adapter's mInflater against parent without attaching. The view
        // type comes from the base adapter's getItemViewType.
        return viewType==Constants.SELECT_HOT_CITY_LIST? mInflater.inflate(R.layout.uc_select_hot_city_item,parent,false):
                mInflater.inflate(R.layout.uc_select_city_item,parent,false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        // Must branch the same way as initItemView, because each holder looks up a text view id
        // from its own layout.
        return  viewType==Constants.SELECT_HOT_CITY_LIST?new HotCityViewHolder(view): new CityListViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, SelectCityBean model, int position) {
           // Both holders show only the city name; the instanceof checks route it to the right
           // text view.
           if(viewHolder instanceof HotCityViewHolder){
               HotCityViewHolder hotCityViewHolder = (HotCityViewHolder)viewHolder;
               hotCityViewHolder.mHotCityNameTv.setText(model.getCity());
           }else if(viewHolder instanceof CityListViewHolder){
               CityListViewHolder cityListViewHolder = (CityListViewHolder)viewHolder;
               cityListViewHolder.mCityNameTv.setText(model.getCity());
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
            mCityNameTv= (TextView) itemView.findViewById(R.id.select_city_item_name_tv);
        }
    }
}
