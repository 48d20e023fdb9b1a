/*
 * Binds a list of RegionBean entries to grid cells that each show a name and a logo, and reports
 * cell taps to one registered listener. Each holder caches the root layout, text and image views
 * once, so binding only sets values. A tap forwards the bound position and the holder, so the
 * callback can reach that cell's views.
 */
package com.tordaVia.app.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordaVia.app.R;
import com.tordaVia.app.bean.condition.RegionBean;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

public class Adp_HotCarBrand_VpRv extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    private List<RegionBean> mDatas;
    private Activity mContext;
    /**
     * Called on every cell tap. Set it through setOnGridItemClickListener before the first tap,
     * because onClick calls it directly.
     */
    private OnGridItemClickListener Listener;

    public void setOnGridItemClickListener(OnGridItemClickListener Listener) {
        this.Listener = Listener;
    }

    public Adp_HotCarBrand_VpRv(List<RegionBean> mDatas, Activity mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.uc_hotcarbrand_vp_rv, null);
        return new HotCarBrandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {
        final HotCarBrandViewHolder viewHolder = (HotCarBrandViewHolder) holder;
        viewHolder.mNameTv.setText(mDatas.get(position).getName());
        // Glide loads the logo into the image view asynchronously, and Glide.with ties the request
        // to the Activity's lifecycle.
        Glide.with(mContext).load(mDatas.get(position).getLogo()).into(viewHolder.mCarIv);

        viewHolder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this holder was bound, and it is an index
                // into this adapter's own list.
                Listener.onGridItemClickListener(position, viewHolder);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return mDatas != null ? mDatas.size() : 0;
    }

    public class HotCarBrandViewHolder extends BaseRecyclerViewHolder {
        private LinearLayout mRootView;
        private TextView mNameTv;
        private ImageView mCarIv;

        /**
         * Exposes the name view so code that gets the holder from a click callback can read or
         * change the label.
         */
        public TextView getmNameTv() {
            return mNameTv;
        }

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
