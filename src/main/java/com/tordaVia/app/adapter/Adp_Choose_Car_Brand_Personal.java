/*
 * Shows a car-brand picker in which row 0 is a paged grid of hot brands with dot indicators, row 1
 * is a "no limit" choice, and rows 2 onward are the brands of mAllList shifted by two, each first
 * brand of an initial letter getting a letter header. Selection lives in two shared fields,
 * mSelectPosition for list rows and isShowSelect for the no-limit row. Each click sets its own
 * kind of selection, clears the other, redraws every row with notifyDataSetChanged and then
 * forwards to the OnItemClickListener. Letter header positions are computed once, when the adapter
 * is built.
 */
package com.tordaVia.app.adapter;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.bean.condition.RegionBean;
import com.tordaVia.app.utils.CommonsToolsHelper;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Adp_Choose_Car_Brand_Personal extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View type codes returned by getItemViewType, which picks them purely by adapter position.
     */
    private static final int HOTCAR = 0;
    private static final int NOLIMIT = 1;
    private static final int NORMAL = 2;
    private Activity mContext;
    private List<RegionBean> mAllList;
    private List<RegionBean> mHotList;
    private OnItemClickListener onItemClickListener;
    /**
     * Maps each first letter to the mAllList index of its first brand, which is a list index and
     * not an adapter position.
     */
    private Map<String, Integer> mLetterPositions;
    /**
     * Adapter position of the selected brand row, with -1 meaning none; the initial 0 matches no
     * brand row, because brand rows start at position 2.
     */
    private int mSelectPosition;
    /**
     * Whether the no-limit row shows its selection mark.
     */
    private boolean isShowSelect = false;
    /**
     * Number of indicator dots, written by the hot-brand holder's constructor and read by the page
     * listener to recolour them.
     */
    private int mPointNum;

    public Adp_Choose_Car_Brand_Personal(Activity context, List<RegionBean> ALLList, List<RegionBean> HotList){
        this.mContext = context;
        this.mAllList = ALLList;
        this.mHotList = HotList;
        mLetterPositions =  new HashMap<>();
        updateLetterPosition();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Records only the first index seen for each letter; for example letters A, A, B give A→0 and
     * B→2.
     */
    private void updateLetterPosition(){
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
        BaseRecyclerViewHolder holder;
        if(viewType == NOLIMIT){
            View view = LayoutInflater.from(mContext).inflate(R.layout.uc_car_brand_nolimit_personal,
                    parent, false);
            holder = new NoLimitViewHolder(view);
        }else if(viewType == NORMAL){
            View view = LayoutInflater.from(mContext).inflate(R.layout.uc_drop_down_car_brand_item_personal,
                    parent, false);
            holder = new AllCarBrandViewHolder(view);
        }else{
            View view = LayoutInflater.from(mContext).inflate(R.layout.uc_second_car_personal_hot,
                    parent, false);
            holder = new HotCarBrandViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HotCarBrandViewHolder) {
            final HotCarBrandViewHolder viewHolder = (HotCarBrandViewHolder) holder;
            // The page listener is set again on every bind of row 0. The pager adapter is set only
            // when it is not already attached, so the shown page and its dot are kept.
            if (viewHolder.mHotCarBrandVp.getAdapter() != viewHolder.mAdpHotCarBrand) {
                viewHolder.mHotCarBrandVp.setAdapter(viewHolder.mAdpHotCarBrand);
            }
            viewHolder.mHotCarBrandVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Paints the dot at the selected page red and the rest gray; with 3 dots and
                    // page 1 selected, dot 1 turns red while dots 0 and 2 turn gray.
                    for (int i = 0; i < mPointNum; i++) {
                        if (i == position) {
                            viewHolder.mPointContainerLl.getChildAt(i).setBackgroundResource(R.drawable.bg_red_point);
                        } else {
                            viewHolder.mPointContainerLl.getChildAt(i).setBackgroundResource(R.drawable.bg_gray_point);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            viewHolder.mAdpHotCarBrand.setOnVpItemClickListener(new Adp_HotCarBrand_Vp_Personal.OnVpItemClickListener() {
                @Override
                public void onVpItemClickListener(int position, BaseRecyclerViewHolder viewHolder) {
                    // Picking a hot brand clears both the no-limit mark and the list selection
                    // before redrawing.
                    isShowSelect = false;
                    mSelectPosition = -1;
                    notifyDataSetChanged();
                    onItemClickListener.OnItemClickListener(position,viewHolder);
                }
            });

        }else if(holder instanceof NoLimitViewHolder){
            final NoLimitViewHolder viewHolder = (NoLimitViewHolder) holder;
            if(isShowSelect){
                viewHolder.mSelectV.setVisibility(View.VISIBLE);
            }else{
                viewHolder.mSelectV.setVisibility(View.GONE);
            }
            viewHolder.mNoLimitRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mark is shown at once on this holder, and notifyDataSetChanged then
                    // rebinds it as visible because isShowSelect is now true.
                    viewHolder.mSelectV.setVisibility(View.VISIBLE);
                    isShowSelect = true;
                    mSelectPosition = -1;
                    notifyDataSetChanged();
                    // Reports 1, the fixed adapter position of this row.
                    onItemClickListener.OnItemClickListener(1,viewHolder);
                }
            });
        }else if(holder instanceof AllCarBrandViewHolder){
            final AllCarBrandViewHolder viewHolder = (AllCarBrandViewHolder) holder;

            if(position == mSelectPosition){
                viewHolder.mSelectV.setVisibility(View.VISIBLE);
            }else{
                viewHolder.mSelectV.setVisibility(View.GONE);
            }
            // Stored on the holder so the click listener reads the position of the latest bind,
            // since recycled holders are rebound to other rows.
            viewHolder.position = position;
            viewHolder.mCarBrandLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectPosition = viewHolder.position;
                    isShowSelect = false;
                    notifyDataSetChanged();
                    onItemClickListener.OnItemClickListener(viewHolder.position, viewHolder);
                }
            });

            // Adapter position minus the two fixed rows gives the list index, so row 2 shows
            // mAllList item 0.
            viewHolder.mCarBrandNameTv.setText(mAllList.get(position - 2).getName());
            Integer p = mLetterPositions.get(mAllList.get(position - 2).getFirst());
            // Shows the header only when this item is the first brand with its letter; with
            // letters A, A, B the rows at positions 2 and 4 get headers.
            if (p != null && p == position - 2) {
                viewHolder.mLetterAreaLl.setVisibility(View.VISIBLE);
                viewHolder.mCarBrandHeadLetterTv.setText(mAllList.get(position - 2).getFirst());
            } else {
                viewHolder.mLetterAreaLl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return HOTCAR;
        }else if(position == 1){
            return NOLIMIT;
        }else{
            return NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // Two fixed rows plus one per brand, so an empty brand list still yields the hot and
        // no-limit rows.
        return mAllList.size() + 2;
    }

    public interface OnItemClickListener{
        void OnItemClickListener(int position, RecyclerView.ViewHolder holder);
    }

    public class HotCarBrandViewHolder extends BaseRecyclerViewHolder {

        private ViewPager mHotCarBrandVp;
        private LinearLayout mPointContainerLl;
        private Adp_HotCarBrand_Vp_Personal mAdpHotCarBrand;

        public HotCarBrandViewHolder(View itemView) {
            super(itemView);
            mHotCarBrandVp = (ViewPager) itemView.findViewById(R.id.uc_second_car_list_personal_carbrand_part1_vp);
            mPointContainerLl = (LinearLayout) itemView
                    .findViewById(R.id.second_car_personal_hotbrand_point_ll);
            // Each hot-brand holder builds its own pager adapter over mHotList, and
            // onBindViewHolder re-attaches this same instance if needed.
            mAdpHotCarBrand = new Adp_HotCarBrand_Vp_Personal(mHotList, mContext);
            mHotCarBrandVp.setAdapter(mAdpHotCarBrand);

            int size = mHotList.size();
            // One dot per page of 16 hot brands, rounded up; 17 brands give 2 dots, and an empty
            // list gives none.
            mPointNum = (int) Math.ceil(size / 16.0);

            for (int i = 0; i < mPointNum; i++) {
                // Dots are 10dp squares, and every dot after the first gets a 10dp left margin as
                // spacing.
                int dis = CommonsToolsHelper.dip2px(mContext, 10);
                View v = new View(mContext);
                if(i == 0){
                    v.setBackgroundResource(R.drawable.bg_red_point);
                }else{
                    v.setBackgroundResource(R.drawable.bg_gray_point);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dis, dis);
                if (i != 0) {
                    lp.leftMargin = dis;
                }
                v.setLayoutParams(lp);
                mPointContainerLl.addView(v);
            }
        }
    }

    public class NoLimitViewHolder extends BaseRecyclerViewHolder{

        private RelativeLayout mNoLimitRl;
        private View mSelectV;

        public NoLimitViewHolder(View itemView){
            super(itemView);
            mNoLimitRl = (RelativeLayout) itemView.findViewById(R.id.car_brand_nolimit_rl);
            mSelectV = itemView.findViewById(R.id.car_brand_select_v);
        }
    }

    public class AllCarBrandViewHolder extends BaseRecyclerViewHolder{

        private TextView mCarBrandNameTv;
        private LinearLayout mLetterAreaLl;
        private TextView mCarBrandHeadLetterTv;
        private LinearLayout mCarBrandLl;
        int position;
        private android.view.View mSelectV;

        public TextView getmCarBrandNameTv() {
            return mCarBrandNameTv;
        }

        public AllCarBrandViewHolder(View itemView){
            super(itemView);
            mCarBrandNameTv = (TextView) itemView.findViewById(R.id.car_brand_item_name_tv);
            mLetterAreaLl = (LinearLayout) itemView.findViewById(R.id.car_brand_letter_area_ll);
            mCarBrandHeadLetterTv = (TextView) itemView.findViewById(R.id.car_brand_head_item_letter_tv);
            mCarBrandLl = (LinearLayout) itemView.findViewById(R.id.car_brand_normal_ll);
            mSelectV = itemView.findViewById(R.id.car_brand_select_v);
        }
    }



}
