/*
 * Feeds a RecyclerView with at most three rows: a hot-brand gallery at 0, a "no limit" entry at 1,
 * and, when the brand list is not empty, one row at 2. That third row embeds an ExpandableListView
 * that shows every brand through Adp_Normal_Expand_Car_Brand_Enterprise. The brands are not
 * separate RecyclerView rows, so brand clicks arrive from the embedded list's child-click
 * callback. Hot-brand and no-limit clicks update the shared isShowSelect flag, refresh all rows
 * with notifyDataSetChanged, and then forward to the listener set through setOnItemClickListener.
 */
package com.solvalia.app.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.solvalia.app.R;
import com.solvalia.app.bean.condition.CommonConditionBean;
import com.solvalia.app.widget.BaseRecyclerViewHolder;
import com.solvalia.app.widget.CustomCarBrandGridViewGallery;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Adp_Choose_Car_Brand_Personal1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mContext;
    private List<CommonConditionBean> mAllList, mHotList;
    /**
     * Holds the first index in mAllList of each initial letter, built once by
     * updateLetterPosition.
     */
    private Map<String, Integer> mLetterPositions;

    private OnItemClickListener mOnItemClickListener;

    private int mPointNum;

    private static final int HOTCAR = 0;
    private static final int NOLIMIT = 1;
    private static final int NORMAL = 2;

    public Adp_Choose_Car_Brand_Personal1(Activity context, List<CommonConditionBean> allList,
                                          List<CommonConditionBean> hotList) {
        this.mContext = context;
        this.mAllList = allList;
        this.mHotList = hotList;
        mLetterPositions = new HashMap<>();
        updateLetterPosition();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Stores only the first occurrence of a letter: for letters B, C, C the map becomes {B=0,
     * C=1}.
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
            // The NORMAL row uses a layout that holds an ExpandableListView instead of a single
            // brand item.
            View view = LayoutInflater.from(mContext).inflate(R.layout.uc_condition_car_hot_brand, parent, false);
            holder = new AllCarBrandViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.uc_second_car_personal_hot, parent, false);
            holder = new HotCarBrandViewHolder(view);
        }
        return holder;
    }

    /**
     * isShowSelect drives the no-limit marker on each bind; both clicks handled here reset
     * mSelectPosition to -1.
     */
    private boolean isShowSelect = false;
    private int mSelectPosition;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HotCarBrandViewHolder) {
            final HotCarBrandViewHolder viewHolder = (HotCarBrandViewHolder) holder;
            viewHolder.mHotCarBrandGallery.setOnHotCarBrandBack(new CustomCarBrandGridViewGallery.OnHotCarBrandBack() {
                @Override
                public void onHotCarBrandBack(String carBrandName, int carBrandId, int position) {
                    isShowSelect = false;
                    mSelectPosition = -1;
                    notifyDataSetChanged();
                    mOnItemClickListener.OnItemClickListener(position, viewHolder);
                }
            });
        } else if (holder instanceof NoLimitViewHolder) {
            final NoLimitViewHolder viewHolder = (NoLimitViewHolder) holder;
            if (isShowSelect) {
                viewHolder.mSelectV.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mSelectV.setVisibility(View.GONE);
            }

            // Shows the marker at once, then sets the flag so the refresh that follows keeps it
            // visible; adapter position 1 is reported.
            viewHolder.mNoLimitRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.mSelectV.setVisibility(View.VISIBLE);
                    isShowSelect = true;
                    mSelectPosition = -1;
                    notifyDataSetChanged();
                    mOnItemClickListener.OnItemClickListener(1, viewHolder);
                }
            });
        } else if (holder instanceof AllCarBrandViewHolder) {
            final AllCarBrandViewHolder viewHolder = (AllCarBrandViewHolder) holder;


            // The listener receives childPosition, the index within its group, and groupPosition
            // is not passed on. Returning false reports the click as not handled.
            viewHolder.mEListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    mOnItemClickListener.OnItemClickListener(childPosition, viewHolder);
                    return false;
                }
            });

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

    /**
     * With an empty brand list, position 2 is never requested, so no expandable list is built.
     */
    @Override
    public int getItemCount() {
        // The count includes the two fixed rows plus a single NORMAL row whose expandable list
        // holds every brand.
        return mAllList.isEmpty() ? 2 : 3;
    }

    /**
     * Built once per holder: the constructor creates the expandable-list adapter over mAllList and
     * expands groups 0 to mAllList.size()-1, so those groups open without a tap. A bind only
     * attaches the child-click handler.
     */
    public class AllCarBrandViewHolder extends BaseRecyclerViewHolder {

        private ExpandableListView mEListView;
        private Adp_Normal_Expand_Car_Brand_Enterprise mAdpNormalCarBrand;

        public AllCarBrandViewHolder(View itemView) {
            super(itemView);
            mEListView = (ExpandableListView) itemView.findViewById(R.id.car_normal_brand_elv);

            // mContext and mAllList come from the enclosing adapter, which is why this is an inner
            // class rather than a static one.
            mAdpNormalCarBrand = new Adp_Normal_Expand_Car_Brand_Enterprise(mContext, mAllList);
            mEListView.setAdapter(mAdpNormalCarBrand);
            for (int i = 0; i < mAllList.size(); i++) {
                mEListView.expandGroup(i);
            }
        }
    }

    public class HotCarBrandViewHolder extends BaseRecyclerViewHolder {
        private CustomCarBrandGridViewGallery mHotCarBrandGallery;

        public HotCarBrandViewHolder(View itemView) {
            super(itemView);
            mHotCarBrandGallery = (CustomCarBrandGridViewGallery) itemView.findViewById(R.id.car_hot_brand_condition_llt);
            // Hot-brand data is set once when the holder is created; binds only replace the
            // callback.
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
     * Receives a position and the holder the click came from; what position means depends on which
     * row was tapped.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position, RecyclerView.ViewHolder holder);
    }
}
