/*
 * Builds the city picker as one RecyclerView: row 0 is a location row, row 1 holds a nested
 * three-column grid of hot cities, and each later row is one city from the city list.
 * getItemViewType fixes these roles by position, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills the hot and city rows. Clicks in either part reach the single
 * listener given to setOnItemClickListener. City rows attach their click handler only if that
 * listener is already set when they bind.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.bean.SelectCityBean;
import com.solvalia.app.widget.BaseRecyclerViewHolder;
import com.solvalia.app.widget.FullyGridLayoutManager;

import java.util.List;

public class Adp_Select_City_Index extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    /**
     * Private view type codes for the three row kinds, read only by getItemViewType and
     * onCreateViewHolder.
     */
    private static final int CITY_LOCATION_VIEW = 1001;
    private static final int CITY_HOT_VIEW = 1002;
    private static final int CITY_LIST_VIEW = 1003;
    private List<SelectCityBean> mHotList, mCitylist;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Adapter for the hot-city grid; it is created once over the hot list and reattached each time
     * the hot row binds.
     */
    private Adp_Select_City mAdpHotCity;

    public Adp_Select_City_Index(Context context, List<SelectCityBean> hotList, List<SelectCityBean> CityList) {
        this.mContext = context;
        this.mHotList = hotList;
        this.mCitylist = CityList;
        mAdpHotCity = new Adp_Select_City(mContext, mHotList);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than location or hot becomes a city row, which matches the default case
        // in getItemViewType.
        return viewType == CITY_LOCATION_VIEW ? new LocationViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_select_city_location_item, parent, false))
                : viewType == CITY_HOT_VIEW ? new HotViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_select_city_hot_item, parent, false))
                : new CityListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_select_city_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        if (holder instanceof HotViewHolder) {
            final HotViewHolder viewHolder = (HotViewHolder) holder;
            // Each bind gives the nested grid a new three-column layout manager and the shared
            // hot-city adapter, then refreshes the adapter so the grid shows the current hot list.
            viewHolder.mHotCityRv.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
            viewHolder.mHotCityRv.setAdapter(mAdpHotCity);
            mAdpHotCity.notifyDataSetChanged();
            // Replaces the hot adapter's click listener on every bind. It passes the hot row's own
            // view together with the index into the hot list, so the view tells the outer listener
            // that the click came from the hot row and not from a city row.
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
            // the first two rows are the location and hot-city rows
            final int currentPosition = position - 2;
            // Letter headers group cities by their first letter: a header shows only when a city's
            // letter differs from the previous city's. For letters A, A, B the headers appear at
            // list indexes 0 and 2; the first city is compared against an empty previous letter.
            String currentLetter = mCitylist.get(currentPosition).getFirst();
            String preLetter = "";
            if (currentPosition - 1 >= 0) {
                preLetter = mCitylist.get(currentPosition - 1).getFirst();
            }
            viewHolder.mCityNameTv.setText(mCitylist.get(currentPosition).getCity());
            // The click reports currentPosition, which is an index into the city list rather than
            // the adapter position.
            if (mOnItemClickListener != null) {
                viewHolder.mCityNameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClickListener(viewHolder.itemView, currentPosition);
                    }
                });
            }

            // Both branches set the visibility because holders are recycled; otherwise a header
            // left visible by another city could appear in the middle of a group.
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
        // Row roles depend only on position, so the hot-city row sits at position 1 even when the
        // hot list is empty.
        return position == 0 ? CITY_LOCATION_VIEW : position == 1 ? CITY_HOT_VIEW : CITY_LIST_VIEW;
    }

    @Override
    public int getItemCount() {
        // Two fixed rows plus one per city, so an empty city list still yields the location row
        // and the hot row.
        return mCitylist.size() + 2;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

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
        private TextView mLetterNameTv, mCityNameTv;

        public CityListViewHolder(View itemView) {
            super(itemView);
            mCityNameTv = (TextView) itemView.findViewById(R.id.select_city_item_name_tv);
            mLetterNameTv = (TextView) itemView.findViewById(R.id.select_city_item_letter_tv);
        }
    }

    /**
     * Shared callback for hot-city clicks and city-row clicks. The position indexes the hot list
     * or the city list, depending on which row's view is passed.
     */
    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }
}
