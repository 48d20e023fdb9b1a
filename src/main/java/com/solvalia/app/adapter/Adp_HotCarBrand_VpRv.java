/*
 * Shows a list of RegionBean entries as tappable tiles, each with the entry's name and a logo that
 * Glide loads from the bean's logo value. onCreateViewHolder inflates a tile and wraps it in
 * HotCarBrandViewHolder, and onBindViewHolder fills it and wires a tap on the tile's root layout
 * to the listener registered through setOnGridItemClickListener. That listener must be set before
 * any tile is tapped, because the tap handler calls it directly. Adp_HotCarBrand_Vp_Personal
 * builds one of these adapters for each page of up to sixteen regions.
 */
package com.solvalia.app.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvalia.app.R;
import com.solvalia.app.bean.condition.RegionBean;
import com.solvalia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

public class Adp_HotCarBrand_VpRv extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    private List<RegionBean> mDatas;
    private OnGridItemClickListener Listener;

    public void setOnGridItemClickListener(OnGridItemClickListener Listener) {
        this.Listener = Listener;
    }

    private Activity mContext;

    public Adp_HotCarBrand_VpRv(List<RegionBean> mDatas, Activity mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout parameters declared on the tile's root
        // element are not taken into account against the RecyclerView parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.uc_hotcarbrand_vp_rv, null);
        return new HotCarBrandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseRecyclerViewHolder holder, final int position) {
        final HotCarBrandViewHolder viewHolder = (HotCarBrandViewHolder) holder;
        viewHolder.mNameTv.setText(mDatas.get(position).getName());
        Glide.with(mContext).load(mDatas.get(position).getLogo()).into(viewHolder.mCarIv);
        // A new click listener is attached on every bind, replacing the one left from the holder's
        // previous row, and it reports the position captured when this bind happened.
        viewHolder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Listener.onGridItemClickListener(position, viewHolder);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no tiles instead of throwing.
        return mDatas != null ? mDatas.size() : 0;
    }

    public class HotCarBrandViewHolder extends BaseRecyclerViewHolder {
        private ImageView mCarIv;
        private TextView mNameTv;

        public TextView getmNameTv() {
            return mNameTv;
        }

        private LinearLayout mRootView;

        public HotCarBrandViewHolder(View itemView) {
            super(itemView);
            mRootView = (LinearLayout) itemView.findViewById(R.id.hotcarbrand_vp_rv_ll);
            mNameTv = (TextView) itemView.findViewById(R.id.hotcarbrand_tv);
            mCarIv = (ImageView) itemView.findViewById(R.id.hotcarbrand_iv);
        }
    }

    public interface OnGridItemClickListener {
        void onGridItemClickListener(int position, BaseRecyclerViewHolder viewHolder);
    }
}
