/*
 * Shows CommonConditionBean entries in the same tile grid as the personal adapter, but a tap
 * reports both the tile's position and the bean's id. Each holder sets its name text to a fixed
 * colour once, when it is constructed, so recycled holders keep that colour without any work in
 * onBindViewHolder. Adp_HotCarBrand_Vp_Enterprise creates one of these adapters per page and
 * forwards taps upward together with the bean's name.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvalia.app.R;
import com.solvalia.app.bean.condition.CommonConditionBean;
import com.solvalia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

public class Adp_HotCarBrand_VpRv_Enterprise extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    private List<CommonConditionBean> mDatas;
    private OnGridItemClickListener Listener;

    public void setOnGridItemClickListener(OnGridItemClickListener Listener) {
        this.Listener = Listener;
    }

    private Context mContext;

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
    public void onBindViewHolder(final BaseRecyclerViewHolder holder, final int position) {
        final HotCarBrandViewHolder viewHolder = (HotCarBrandViewHolder) holder;
        viewHolder.mNameTv.setText(mDatas.get(position).getName());
        Glide.with(mContext).load(mDatas.get(position).getLogo()).into(viewHolder.mCarIv);
        viewHolder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from the list when the tap happens rather than at bind time, so
                // it belongs to whatever bean sits at the captured position at that moment.
                int id = mDatas.get(position).getId();
                Listener.onGridItemClickListener(position, id, viewHolder);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero tiles rather than an exception.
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
            // Binding never changes this colour, so every tile built by this adapter shows its
            // name in it.
            mNameTv.setTextColor(mContext.getResources().getColor(R.color.color_FFBF00));
            mCarIv = (ImageView) itemView.findViewById(R.id.hotcarbrand_iv);
        }
    }

    public interface OnGridItemClickListener {
        void onGridItemClickListener(int position, int id, BaseRecyclerViewHolder viewHolder);
    }
}
