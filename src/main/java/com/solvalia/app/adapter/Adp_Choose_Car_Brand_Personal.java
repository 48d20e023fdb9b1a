/*
 * Feeds a RecyclerView that lists car brands on a choice screen. Row 0 holds a gallery of hot
 * brands, row 1 a "no limit" entry, and each later row one brand from the full list. The
 * constructor records the first index of each initial letter, so a brand row can show a letter
 * header when it opens a new letter group. A click on any row updates the shared selection state,
 * calls notifyDataSetChanged so every visible row redraws its marker, and then forwards to the
 * listener set through setOnItemClickListener.
 */
package com.solvalia.app.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.bean.condition.CommonConditionBean;
import com.solvalia.app.widget.BaseRecyclerViewHolder;
import com.solvalia.app.widget.CustomCarBrandGridViewGallery;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Adp_Choose_Car_Brand_Personal extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mContext;
    /**
     * mAllList supplies the brand rows and letter headers; mHotList is handed to the hot-brand
     * gallery only when its holder is created.
     */
    private List<CommonConditionBean> mAllList, mHotList;
    private OnItemClickListener onItemClickListener;

    /**
     * Maps each initial letter to the index in mAllList, not the adapter position, of its first
     * brand.
     */
    private Map<String, Integer> mLetterPositions;

    private int mPointNum;

    private static final int HOTCAR = 0;
    private static final int NOLIMIT = 1;
    private static final int NORMAL = 2;

    public Adp_Choose_Car_Brand_Personal(Activity context, List<CommonConditionBean> allList,
                                         List<CommonConditionBean> hotList) {
        this.mContext = context;
        this.mAllList = allList;
        this.mHotList = hotList;
        mLetterPositions = new HashMap<>();
        // Must run after the map is created and before any bind, because onBindViewHolder reads
        // the map for every brand row.
        updateLetterPosition();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps only the first index for each letter, since a letter already in the map is skipped.
     * For letters A, A, B the map becomes {A=0, B=2}, so only the brands at indices 0 and 2 show a
     * header.
     */
    private void updateLetterPosition() {
        for (int i = 0; i < mAllList.size(); i++) {
            String letter = mAllList.get(i).getFirst();
            Integer Position = mLetterPositions.get(letter);
            if (Position == null) {
                mLetterPositions.put(letter, i);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = null;
        if (viewType == NOLIMIT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.uc_car_brand_nolimit_personal, parent, false);
            holder = new NoLimitViewHolder(view);
        } else if (viewType == NORMAL) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.uc_drop_down_car_brand_item_personal, parent, false);
            holder = new AllCarBrandViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.uc_second_car_personal_hot, parent, false);
            holder = new HotCarBrandViewHolder(view);
        }
        return holder;
    }

    /**
     * isShowSelect marks the no-limit row and mSelectPosition holds the adapter position of the
     * chosen brand row. mSelectPosition starts at 0, the hot row's position, so no brand row shows
     * a marker until one is tapped; -1 clears it.
     */
    private boolean isShowSelect = false;
    private int mSelectPosition;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HotCarBrandViewHolder) {
            final HotCarBrandViewHolder viewHolder = (HotCarBrandViewHolder) holder;
            // A hot-brand pick clears both markers, and the listener receives the position
            // reported by the gallery rather than an adapter position.
            viewHolder.mHotCarBrandGallery.setOnHotCarBrandBack(new CustomCarBrandGridViewGallery.OnHotCarBrandBack() {
                @Override
                public void onHotCarBrandBack(String carBrandName, int carBrandId, int pos) {
                    isShowSelect = false;
                    mSelectPosition = -1;
                    notifyDataSetChanged();
                    onItemClickListener.OnItemClickListener(pos, viewHolder);
                }
            });
        } else if (holder instanceof NoLimitViewHolder) {
            final NoLimitViewHolder viewHolder = (NoLimitViewHolder) holder;
            if (isShowSelect) {
                viewHolder.mSelectV.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mSelectV.setVisibility(View.GONE);
            }

            // Choosing no limit clears any brand selection and reports adapter position 1 to the
            // listener.
            viewHolder.mNoLimitRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.mSelectV.setVisibility(View.VISIBLE);
                    isShowSelect = true;
                    mSelectPosition = -1;
                    notifyDataSetChanged();
                    onItemClickListener.OnItemClickListener(1, viewHolder);
                }
            });
        } else if (holder instanceof AllCarBrandViewHolder) {
            final AllCarBrandViewHolder viewHolder = (AllCarBrandViewHolder) holder;

            if (position == mSelectPosition) {
                viewHolder.mSelectV.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mSelectV.setVisibility(View.GONE);
            }

            // Stored on the holder because the click handler runs later, when the holder may have
            // been rebound to another row; each bind refreshes it.
            viewHolder.position = position;
            viewHolder.mCarBrandLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectPosition = viewHolder.position;
                    isShowSelect = false;
                    notifyDataSetChanged();
                    // The listener gets the adapter position, so the brand's index in mAllList is
                    // that value minus 2.
                    onItemClickListener.OnItemClickListener(viewHolder.position, viewHolder);
                }
            });

            // the first two rows are the hot brands and the "no limit" entry
            int carBrandPos = position - 2;
            viewHolder.mCarBrandNameTv.setText(mAllList.get(carBrandPos).getName());

            // A header shows only when this brand is the first of its letter. With the map {A=0,
            // B=2}, adapter position 4 gives carBrandPos 2, which matches B's entry, so the B
            // header is shown.
            Integer pos = mLetterPositions.get(mAllList.get(carBrandPos).getFirst());
            if (pos != null && pos == carBrandPos) {
                viewHolder.mLetterAreaLl.setVisibility(View.VISIBLE);
                viewHolder.mCarBrandHeadLetterTv.setText(mAllList.get(carBrandPos).getFirst());
            } else {
                viewHolder.mLetterAreaLl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HOTCAR;
        } else if (position == 1) {
            return NOLIMIT;
        }
        return NORMAL;
    }

    @Override
    public int getItemCount() {
        // Two fixed rows plus one per brand; an empty brand list still yields the hot and no-limit
        // rows.
        return mAllList.size() + 2;
    }

    /**
     * Holds the views of one brand row: name, optional letter header, clickable container and
     * selection marker; position caches the adapter position from the last bind.
     */
    public class AllCarBrandViewHolder extends BaseRecyclerViewHolder {
        private TextView mCarBrandNameTv;
        private LinearLayout mLetterAreaLl;
        private TextView mCarBrandHeadLetterTv;
        private LinearLayout mCarBrandLl;
        private View mSelectV;
        int position;

        public TextView getmCarBrandNameTv() {
            return mCarBrandNameTv;
        }


        public AllCarBrandViewHolder(View itemView) {
            super(itemView);
            mCarBrandNameTv = (TextView) itemView.findViewById(R.id.car_brand_item_name_tv);
            mLetterAreaLl = (LinearLayout) itemView.findViewById(R.id.car_brand_letter_area_ll);
            mCarBrandHeadLetterTv = (TextView) itemView.findViewById(R.id.car_brand_head_item_letter_tv);
            mCarBrandLl = (LinearLayout) itemView.findViewById(R.id.car_brand_normal_ll);
            mSelectV = itemView.findViewById(R.id.car_brand_select_v);
        }
    }

    public class HotCarBrandViewHolder extends BaseRecyclerViewHolder {
        private CustomCarBrandGridViewGallery mHotCarBrandGallery;

        public HotCarBrandViewHolder(View itemView) {
            super(itemView);
            mHotCarBrandGallery = (CustomCarBrandGridViewGallery) itemView.findViewById(R.id.car_hot_brand_condition_llt);
            // The gallery gets its hot-brand data once, when the holder is created, and not on
            // each bind.
            mHotCarBrandGallery.setData(mHotList);
        }
    }

    public class NoLimitViewHolder extends BaseRecyclerViewHolder {
        private RelativeLayout mNoLimitRl;
        private View mSelectV;

        public NoLimitViewHolder(View itemView) {
            super(itemView);
            mNoLimitRl = (RelativeLayout) itemView.findViewById(R.id.car_brand_nolimit_rl);
            mSelectV = itemView.findViewById(R.id.car_brand_select_v);
        }
    }


    /**
     * Receives the position and holder of the tapped row; each click handler decides which
     * position is passed.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position, RecyclerView.ViewHolder holder);
    }
}
