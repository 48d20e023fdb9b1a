/*
 * Binds a flat city list through BaseCommonAdapter using one city item layout, showing each city's
 * name and a letter header at the start of each first-letter group. convertView reads the city at
 * the given position from the base adapter's mList and compares its first letter with the previous
 * city's. Taps on the name go to the listener set through setOnItemClickListener, and only if that
 * listener is present when the row is converted.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.BaseCommonAdapter;
import com.solvalia.app.bean.SelectCityBean;
import com.solvalia.app.widget.HoldView;

import java.util.List;

public class Adp_Select_City_Index1 extends BaseCommonAdapter<SelectCityBean> {
    private static final int CITY_LOCATION_VIEW = 1001;
    private static final int CITY_HOT_VIEW = 1002;
    private static final int CITY_LIST_VIEW = 1003;
    private OnItemClickListener mOnItemClickListener;

    public Adp_Select_City_Index1(Context mContext, List<SelectCityBean> mList) {
        super(mContext, mList, R.layout.uc_select_city_item);
    }

    @Override
    public void convertView(HoldView holdView, SelectCityBean model, final int position) {
        final TextView mCityNameTv, mLetterNameTv;
        mCityNameTv = (TextView) holdView.getViews(R.id.select_city_item_name_tv);
        mLetterNameTv = (TextView) holdView.getViews(R.id.select_city_item_letter_tv);
        // Unlike the RecyclerView index adapter, position here indexes mList directly, with no
        // offset. For letters A, A, B a header shows at positions 0 and 2; position 0 is compared
        // against an empty previous letter.
        String currentLetter = mList.get(position).getFirst();
        String preLetter = "";
        if (position - 1 >= 0) {
            preLetter = mList.get(position - 1).getFirst();
        }
        mCityNameTv.setText(mList.get(position).getCity());
        if (mOnItemClickListener != null) {
            // The handler passes the tapped name view itself, together with the list position, to
            // the listener.
            mCityNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClickListener(v, position);
                }
            });
        }
        // The visibility is set in both branches because convertView may reuse a row whose header
        // was shown for another city.
        if (!preLetter.equals(currentLetter)) {
            mLetterNameTv.setVisibility(View.VISIBLE);
            mLetterNameTv.setText(currentLetter);
        } else {
            mLetterNameTv.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Gives positions 0 and 1 the location and hot codes and every later position the city
        // code, following the same position scheme as the RecyclerView index adapter.
        return position == 0 ? CITY_LOCATION_VIEW : position == 1 ? CITY_HOT_VIEW : CITY_LIST_VIEW;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    private class LocationViewHolder {
        private TextView mLocationCityTv;
    }

    private class HotViewHolder {
        private RecyclerView mHotCityRv;
    }

    private class CityListViewHolder {
        private TextView mLetterNameTv, mCityNameTv;
    }

    /**
     * Click callback that receives the tapped view and its list position.
     */
    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }
}
