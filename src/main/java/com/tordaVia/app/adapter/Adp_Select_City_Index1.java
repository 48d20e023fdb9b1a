/*
 * Binds city rows for a ListView through BaseCommonAdapter and inflates uc_select_city_item for
 * every row, then fills it in convertView. Each row shows a city name and, when its first letter
 * differs from the previous entry, a letter header. Taps on the name go to an optional
 * OnItemClickListener along with the row's position.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseCommonAdapter;
import com.tordaVia.app.bean.SelectCityBean;
import com.tordaVia.app.widget.HoldView;

import java.util.List;

/**
 * 城市选择 ListView Adapter
 */
public class Adp_Select_City_Index1 extends BaseCommonAdapter<SelectCityBean> {
    private static final int CITY_LOCATION_VIEW = 1001;
    private static final int CITY_HOT_VIEW = 1002;
    private static final int CITY_LIST_VIEW = 1003;

    private OnItemClickListener mOnItemClickListener;

    public Adp_Select_City_Index1(Context context, List<SelectCityBean> list) {
        super(context, list, R.layout.uc_select_city_item);
    }

    @Override
    public void convertView(HoldView holder, SelectCityBean model, final int position) {
        TextView mCityNameTv = (TextView) holder.getViews(R.id.select_city_item_name_tv);
        TextView mLetterNameTv = (TextView) holder.getViews(R.id.select_city_item_letter_tv);

        // Positions index mList directly, unlike the RecyclerView city adapter, which skips two
        // header rows. Position 0 always shows its header because preLetter is empty there.
        String currentLetter = mList.get(position).getFirst();
        String preLetter = position - 1 >= 0 ? mList.get(position - 1).getFirst() : "";

        mCityNameTv.setText(mList.get(position).getCity());

        // The listener receives the tapped name TextView and the mList index. Rows converted
        // before the listener is set get no click handler.
        if (mOnItemClickListener != null) {
            mCityNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClickListener(v, position);
                }
            });
        }

        // With letters A, A, B, rows 0 and 2 show headers A and B and row 1 hides its header. GONE
        // is needed because a reused row may still show one.
        if (!preLetter.equals(currentLetter)) {
            mLetterNameTv.setVisibility(View.VISIBLE);
            mLetterNameTv.setText(currentLetter);
        } else {
            mLetterNameTv.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same ids as the RecyclerView city adapter for position 0, position 1 and
        // later positions; convertView binds every position the same way regardless.
        return position == 0 ? CITY_LOCATION_VIEW : position == 1 ? CITY_HOT_VIEW : CITY_LIST_VIEW;
    }

    private class LocationViewHolder {
        private TextView mLocationCityTv;
    }

    private class HotViewHolder {
        private RecyclerView mHotCityRv;
    }

    private class CityListViewHolder {
        private TextView mCityNameTv;
        private TextView mLetterNameTv;
    }

    public interface OnItemClickListener {
        public void onItemClickListener(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
