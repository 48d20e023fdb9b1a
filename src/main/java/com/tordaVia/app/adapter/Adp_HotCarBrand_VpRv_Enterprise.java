/*
 * Binds CommonConditionBean entries to grid cells that show a name and a logo, colours each name
 * with the color_FFBF00 resource, and reports taps with both the position and the entry's id.
 * Holders cache the cell's views once at creation, so binding only copies the name and loads the
 * logo.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordaVia.app.R;
import com.tordaVia.app.bean.condition.CommonConditionBean;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

public class Adp_HotCarBrand_VpRv_Enterprise extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    private List<CommonConditionBean> mDatas;
    private Context mContext;
    private OnGridItemClickListener Listener;

    public void setOnGridItemClickListener(OnGridItemClickListener Listener) {
        this.Listener = Listener;
    }

    public Adp_HotCarBrand_VpRv_Enterprise(List<CommonConditionBean> mDatas, Context mContext) {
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
        Glide.with(mContext).load(mDatas.get(position).getLogo()).into(viewHolder.mCarIv);

        viewHolder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read at tap time from the list, using the position fixed when the cell
                // was bound. It is passed along so the listener does not need to look up the entry
                // itself.
                int id = mDatas.get(position).getId();
                Listener.onGridItemClickListener(position, id, viewHolder);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mDatas != null ? mDatas.size() : 0;
    }

    public class HotCarBrandViewHolder extends BaseRecyclerViewHolder {
        private LinearLayout mRootView;
        private TextView mNameTv;
        private ImageView mCarIv;

        public TextView getmNameTv() {
            return mNameTv;
        }

        public HotCarBrandViewHolder(View itemView) {
            super(itemView);
            mRootView = (LinearLayout) itemView.findViewById(R.id.hotcarbrand_vp_rv_ll);
            mNameTv = (TextView) itemView.findViewById(R.id.hotcarbrand_tv);
            // The colour is set once here rather than in onBindViewHolder. It is the same for
            // every cell, and recycled holders keep it.
            mNameTv.setTextColor(mContext.getResources().getColor(R.color.color_FFBF00));
            mCarIv = (ImageView) itemView.findViewById(R.id.hotcarbrand_iv);
        }
    }

    /**
     * Receives the tapped position within this adapter's list, that entry's id and the tapped
     * holder.
     */
    public interface OnGridItemClickListener {
        void onGridItemClickListener(int position, int id, BaseRecyclerViewHolder viewHolder);
    }
}
