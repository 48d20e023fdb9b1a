/*
 * Drives the city picker RecyclerView, which has two fixed header rows followed by the city list.
 * Position 0 is the location row, position 1 is the hot-city block, and each later position shows
 * one entry of mCitylist. The hot-city block holds a nested three-column grid driven by an
 * Adp_Select_City that the constructor builds over mHotList. Clicks on hot cities and on list rows
 * both go to one OnItemClickListener, which must be set before rows are bound for list-row clicks
 * to be wired.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.bean.SelectCityBean;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;
import com.tordaVia.app.widget.FullyGridLayoutManager;

import java.util.List;

/**
 * 城市选择 RecyclerView Adapter
 */
public class Adp_Select_City_Index extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int CITY_LOCATION_VIEW = 1001;
    private static final int CITY_HOT_VIEW = 1002;
    private static final int CITY_LIST_VIEW = 1003;

    private Context mContext;
    private Adp_Select_City mAdpHotCity;
    private List<SelectCityBean> mHotList;
    private List<SelectCityBean> mCitylist;
    private OnItemClickListener mOnItemClickListener;

    public Adp_Select_City_Index(Context context, List<SelectCityBean> hotList, List<SelectCityBean> CityList) {
        this.mContext = context;
        this.mHotList = hotList;
        this.mCitylist = CityList;

        // Built once and reused every time the hot-city row is bound, so it always reads the
        // current mHotList.
        mAdpHotCity = new Adp_Select_City(mContext, mHotList);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == CITY_LOCATION_VIEW ?
                new LocationViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_select_city_location_item, parent, false)) :

                viewType == CITY_HOT_VIEW ? new HotViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_select_city_hot_item, parent, false)) :

                        new CityListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_select_city_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {

        if (holder instanceof HotViewHolder) {

            final HotViewHolder viewHolder = (HotViewHolder) holder;
            // Each bind of this row sets a new three-column grid manager and the shared hot
            // adapter, then refreshes that adapter so changes to mHotList appear.
            viewHolder.mHotCityRv.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
            viewHolder.mHotCityRv.setAdapter(mAdpHotCity);

            mAdpHotCity.notifyDataSetChanged();

            mAdpHotCity.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClickListener(viewHolder.itemView, position);
                    }
                }
            });

        } else if (holder instanceof CityListViewHolder) {
            final CityListViewHolder viewHolder = (CityListViewHolder) holder;

            // Adapter positions run two ahead of mCitylist because of the location and hot rows;
            // for example, position 2 maps to index 0.
            final int currentPosition = position - 2;
            String currentLetter = mCitylist.get(currentPosition).getFirst();
            // The first city has no predecessor, so the empty string guarantees it a header.
            // Headers mark each change of first letter, so cities that share a letter need to be
            // adjacent.
            String preLetter = currentPosition - 1 >= 0 ? mCitylist.get(currentPosition - 1).getFirst() : "";

            viewHolder.mCityNameTv.setText(mCitylist.get(currentPosition).getCity());

            // The listener is captured at bind time, so rows bound before setOnItemClickListener
            // have no click handler until they are rebound. The reported position is the mCitylist
            // index, not the adapter position.
            if (mOnItemClickListener != null) {
                viewHolder.mCityNameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClickListener(viewHolder.itemView, currentPosition);
                    }
                });
            }
            
            // With letters A, A, B, index 0 shows header A, index 1 hides its header, and index 2
            // shows B. GONE is set explicitly because a recycled holder may still have its header
            // visible.
            if (!preLetter.equals(currentLetter)) {
                viewHolder.mLetterNameTv.setVisibility(View.VISIBLE);
                viewHolder.mLetterNameTv.setText(currentLetter);
            } else {
                viewHolder.mLetterNameTv.setVisibility(View.GONE);
            }
        } else if (holder instanceof LocationViewHolder) {
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? CITY_LOCATION_VIEW : position == 1 ? CITY_HOT_VIEW : CITY_LIST_VIEW;
    }

    @Override
    public int getItemCount() {
        // Adds two rows for location and hot cities, so an empty city list still gives 2 rows.
        return mCitylist.size() + 2;
    }

    /**
     * 定位城市
     */
    private class LocationViewHolder extends BaseRecyclerViewHolder {
        private TextView mLocationCityTv;

        public LocationViewHolder(View itemView) {
            super(itemView);
            mLocationCityTv = (TextView) itemView.findViewById(R.id.location_city_tv);
        }
    }

    private class HotViewHolder extends BaseRecyclerViewHolder {
        private RecyclerView mHotCityRv;

        public HotViewHolder(View itemView) {
            super(itemView);
            mHotCityRv = (RecyclerView) itemView.findViewById(R.id.select_city_hot_city_rv);
        }
    }

    private class CityListViewHolder extends BaseRecyclerViewHolder {
        private TextView mCityNameTv;
        private TextView mLetterNameTv;

        public CityListViewHolder(View itemView) {
            super(itemView);
            mCityNameTv = (TextView) itemView.findViewById(R.id.select_city_item_name_tv);
            mLetterNameTv = (TextView) itemView.findViewById(R.id.select_city_item_letter_tv);
        }
    }

    public interface OnItemClickListener {
        public void onItemClickListener(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
