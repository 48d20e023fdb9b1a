/*
 * Shows a list of filter groups, where each RegionBean carries a group name as its key and its
 * options in arr. Each row shows the group name and the option currently chosen; tapping the row
 * opens a drop-down popup whose nested Adp_Condition_More lists that group's options. Picking an
 * option records it by row position, relabels the row and copies the option text into one shared
 * ConditionParameterBean field chosen by the group name. The last row shows an OK bar that passes
 * that bean to the GetMoreCondition listener, so setParentView and setOnGetMoreCondition have to
 * be called before rows are tapped.
 */
package com.solvalia.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.bean.condition.ConditionParameterBean;
import com.solvalia.app.bean.condition.RegionBean;
import com.solvalia.app.widget.BaseRecyclerViewHolder;
import com.solvalia.app.widget.CustomerMoreConditionPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:
 * 条件筛选---更多
 *
 */

public class Adp_Condition_Query_More_Car extends BaseRecyclerViewAdapter<RegionBean> {
    private Context mContext;
    private Activity mActivity;
    private int mResId;
    private CustomerMoreConditionPopup mMorePopup;
    /**
     * Read on every bind to restore the label of each row that already has a chosen option.
     */
    private List<Map<Integer, Integer>> mSelectedList;
    /**
     * Maps row position to the index of the chosen option; picking again in the same row replaces
     * the earlier entry.
     */
    private Map<Integer, Integer> mMap;
    private int mSelectedItem = -1;

    /**
     * One option list backs every nested adapter; it is refilled with the tapped group's options
     * on each tap.
     */
    private List<RegionBean> mChildMoreList;
    /**
     * One nested adapter is appended on every bind; the click handler fetches the entry whose
     * index equals the tapped row's position.
     */
    private List<Adp_Condition_More> mAdpList;
    private Adp_Condition_More mAdp;

    /**
     * Collects the chosen values of all groups; this same instance is handed to the listener when
     * OK is tapped.
     */
    private ConditionParameterBean mBean;
    private LinearLayout mParentView;
    private GetMoreCondition mGetMoreCondition;

    public Adp_Condition_Query_More_Car(Context context, List<RegionBean> data) {
        super(context, data);
        this.mContext = context;
        // The context is cast to Activity, so this adapter only works when it is created with an
        // Activity; the popup is built with it.
        this.mActivity = (Activity) context;
        mSelectedList = new ArrayList<>();
        mChildMoreList = new ArrayList<>();
        mAdpList = new ArrayList<>();
        mMap = new HashMap<>();
        mBean = new ConditionParameterBean();
    }

    public void selectedItem(int positon, int resId) {
        this.mSelectedItem = positon;
        this.mResId = resId;
    }

    public void setParentView(LinearLayout v) {
        this.mParentView = v;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.uc_condition_more_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new MoreViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, RegionBean data, int position) {
        // Rebinding a row closes any popup that is still open, so it cannot stay attached to stale
        // data.
        if (mMorePopup != null && mMorePopup.isShowing()) {
            mMorePopup.dismiss();
        }
        final MoreViewHolder moreViewHolder = (MoreViewHolder) viewHolder;
        // Only the last row shows the OK bar; with three groups, position 2 satisfies 2 + 1 == 3.
        if (position + 1 == getItemCount()) {
            moreViewHolder.mOkLlt.setVisibility(View.VISIBLE);
        } else {
            moreViewHolder.mOkLlt.setVisibility(View.GONE);
        }
        // Defaults to the group's first option, so arr must not be empty; a saved choice below
        // overrides it, e.g. an entry {1=3} makes row 1 show the key of option 3.
        moreViewHolder.mChildMoreNameTv.setText(data.getArr().get(0).getKey());
        for (Map<Integer, Integer> map : mSelectedList) {
            for (int key : map.keySet()) {
                if (key == position) {
                    moreViewHolder.mChildMoreNameTv.setText(data.getArr().get(map.get(key)).getKey());
                }
            }
        }
        mAdp = new Adp_Condition_More(mContext, mChildMoreList);
        mAdpList.add(mAdp);
        // The position is kept in the tag so the click handler knows which row and nested adapter
        // were tapped.
        moreViewHolder.mMoreConditionRlt.setTag(position);
        moreViewHolder.mMoreConditionRlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int i = (int) v.getTag();
                View popupView = LayoutInflater.from(mContext).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // The shared list is refilled before the adapter is notified and attached, so the
                // popup shows this group's options.
                mChildMoreList.clear();
                mChildMoreList.addAll(data.getArr());
                mAdpList.get(i).notifyDataSetChanged();
                recyclerView.setAdapter(mAdpList.get(i));
                mAdpList.get(i).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int childPosition) {
                        String childCondition = data.getArr().get(childPosition).getKey();
                        // Records the chosen index under this row's position, which the bind loop
                        // above reads to restore the label.
                        mMap.put(position, childPosition);
                        mSelectedList.add(mMap);
                        moreViewHolder.mChildMoreNameTv.setText(childCondition);
                        // The chosen option takes the blue color when the nested adapter next
                        // binds its rows.
                        mAdpList.get(i).selectedItem(childPosition, R.color.color_2894FF);
                        mMorePopup.dismiss();

                        // The group name decides which bean field receives the option text; a
                        // group whose name is not listed here only updates the row label.
                        if (data.getKey().equals("特色")) {
                            mBean.setSpecial(childCondition);
                        } else if (data.getKey().equals("面积")) {
                            mBean.setArea(childCondition);
                        } else if (data.getKey().equals("房龄")) {
                            mBean.setHouseage(childCondition);
                        } else if (data.getKey().equals("类别")) {
                            mBean.setChoosetype(childCondition);
                        } else if (data.getKey().equals("装修")) {
                            mBean.setHousedes(childCondition);
                        } else if (data.getKey().equals("户型")) {
                            mBean.setHousetype(childCondition);
                        } else if (data.getKey().equals("出租方式")) {
                            mBean.setRentway(childCondition);
                        } else if ("排量".equals(data.getKey())) {
                            mBean.setCc(childCondition);
                        } else if ("年限".equals(data.getKey())) {
                            mBean.setServiceLife(childCondition);
                        } else if ("价格".equals(data.getKey())) {
                            mBean.setPrice(childCondition);
                        }
                    }
                });
                // A popup left open from an earlier tap is closed first, so only one is visible at
                // a time.
                if (mMorePopup != null && mMorePopup.isShowing()) {
                    mMorePopup.dismiss();
                }
                mMorePopup = new CustomerMoreConditionPopup(mActivity, popupView);

                // The popup is anchored below mParentView with no offset, so setParentView must
                // have been called.
                mMorePopup.showAsDropDown(mParentView, 0, 0);
            }
        });
        moreViewHolder.mMoreNameTv.setText(data.getKey());
        moreViewHolder.mOkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bean holding every choice made so far; setOnGetMoreCondition must
                // have been called before OK is tapped.
                mGetMoreCondition.onGetMoreConditon(mBean);
            }
        });
    }

    private class MoreViewHolder extends BaseRecyclerViewHolder {
        private TextView mMoreNameTv;
        private RelativeLayout mMoreConditionRlt;
        private LinearLayout mOkLlt;
        private TextView mChildMoreNameTv;
        private TextView mOkTv;

        public MoreViewHolder(View itemView) {
            super(itemView);
            mMoreNameTv = (TextView) itemView.findViewById(R.id.type_condition_more_name_tv);
            mMoreConditionRlt = (RelativeLayout) itemView.findViewById(R.id.more_condition_Rlt);
            mOkLlt = (LinearLayout) itemView.findViewById(R.id.ok_llt);
            mChildMoreNameTv = (TextView) itemView.findViewById(R.id.child_more_name_tv);
            mOkTv = (TextView) itemView.findViewById(R.id.condition_ok_tv);
        }
    }

    /**
     * 获取更多信息（点击确定后）
     */
    public interface GetMoreCondition {
        void onGetMoreConditon(ConditionParameterBean bean);
    }

    public void setOnGetMoreCondition(GetMoreCondition getMoreConditon) {
        this.mGetMoreCondition = getMoreConditon;
    }
}
