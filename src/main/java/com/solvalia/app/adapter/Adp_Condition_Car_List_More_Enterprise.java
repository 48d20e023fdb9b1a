/*
 * Turns a list of car filter categories into rows, each showing the category name and its chosen
 * option, with a confirm bar on the last row only. Tapping a row refills mChildMoreList with that
 * category's detail options and shows them through a child
 * Adp_Condition_Car_list_Common_Enterprise in a popup dropped below mParentView. Picking an option
 * records the row-to-option index in mMap, updates the row label, marks the option in the child
 * adapter and writes the option id into mBean under the field chosen by the category key. The
 * confirm tap hands mBean to the GetMoreCondition listener; setParentView and
 * setOnGetMoreCondition supply values that only the click handlers read.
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
import com.solvalia.app.bean.condition.CommonConditionBean;
import com.solvalia.app.bean.condition.ConditionParameterBean;
import com.solvalia.app.widget.BaseRecyclerViewHolder;
import com.solvalia.app.widget.CustomerMoreConditionPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Adp_Condition_Car_List_More_Enterprise extends BaseRecyclerViewAdapter<CommonConditionBean> {
    private Context mContext;
    private Activity mActivity;
    private int mSelectedItem = -1;
    private int mResId;
    /**
     * Given to every child adapter; each row click clears it and refills it with the tapped
     * category's detail entries, so the popup lists that category's options.
     */
    private List<CommonConditionBean> mChildMoreList;
    /**
     * One child adapter is appended per bind; the click handlers fetch the entry at the tapped
     * row's position index.
     */
    private List<Adp_Condition_Car_list_Common_Enterprise> mAdpList;
    private Adp_Condition_Car_list_Common_Enterprise mAdp;
    private CustomerMoreConditionPopup mMorePopup;
    /**
     * Maps row position to chosen option index; one instance holds every choice, and a later
     * choice for the same row replaces the earlier index.
     */
    private Map<Integer, Integer> mMap;
    /**
     * Read by bindViewHolder to restore each row's chosen label; each selection appends mMap to
     * it.
     */
    private List<Map<Integer, Integer>> mSelectedList;
    private GetMoreCondition mGetMoreCondition;
    /**
     * Collects the chosen option ids across all rows and is passed whole to the listener on
     * confirm.
     */
    private ConditionParameterBean mBean;
    /**
     * Anchor below which the option popup drops down.
     */
    private LinearLayout mParentView;

    public Adp_Condition_Car_List_More_Enterprise(Context context, List<CommonConditionBean> data) {
        super(context, data);
        this.mContext = context;
        // The popup is built with this Activity, so a Context that is not an Activity throws
        // ClassCastException here.
        mActivity = (Activity) context;
        mSelectedList = new ArrayList<Map<Integer, Integer>>();
        mChildMoreList = new ArrayList<CommonConditionBean>();
        mAdpList = new ArrayList<Adp_Condition_Car_list_Common_Enterprise>();
        mMap = new HashMap<Integer, Integer>();
        mBean = new ConditionParameterBean();
    }

    public void selectedItem(int positon, int resId) {
        this.mSelectedItem = positon;
        this.mResId = resId;
    }

    public void setParentView(LinearLayout view) {
        this.mParentView = view;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.uc_condition_more_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View itemView, int viewType) {
        return new MoreViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder holder, final CommonConditionBean model, final int position) {
        // Rebinding closes an option popup left open from an earlier bind.
        if (null != mMorePopup && mMorePopup.isShowing()) mMorePopup.dismiss();
        final MoreViewHolder mHolder = (MoreViewHolder) holder;
        // Only the last row shows the confirm bar: with 4 categories, position 3 gives 3 + 1 == 4
        // and is shown, positions 0 to 2 hide it.
        if (position + 1 == getItemCount()) {
            mHolder.mOkLlt.setVisibility(View.VISIBLE);
        } else {
            mHolder.mOkLlt.setVisibility(View.GONE);
        }
        // Defaults the label to the first detail option, so each category needs at least one
        // detail entry or get(0) throws.
        mHolder.mChildMoreNameTv.setText(model.getDetail().get(0).getValue());

        // A stored choice for this row overrides the default; an entry {2=5} makes row 2 show the
        // detail value at index 5.
        for (Map<Integer, Integer> map : mSelectedList) {
            for (int key : map.keySet()) {
                if (key == position) {
                    mHolder.mChildMoreNameTv.setText(model.getDetail().get(map.get(key)).getValue());
                }
            }
        }

        mAdp = new Adp_Condition_Car_list_Common_Enterprise(mContext, mChildMoreList);
        mAdpList.add(mAdp);
        //弹出PopupWindow
        mHolder.mMoreConditionRlt.setTag(position);
        // The row position is stored as the tag and read back in the click to pick this row's
        // child adapter.
        mHolder.mMoreConditionRlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int i = (int) v.getTag();
                View popupWindowView = LayoutInflater.from(mContext).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) popupWindowView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // Refilled before notifyDataSetChanged and setAdapter so the child adapter draws
                // the tapped row's options, not those of the row opened before.
                mChildMoreList.clear();
                mChildMoreList.addAll(model.getDetail());
                mAdpList.get(i).notifyDataSetChanged();
                recyclerView.setAdapter(mAdpList.get(i));
                mAdpList.get(i).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int posi) {
                        String childCondition = model.getDetail().get(posi).getValue();
                        int id = model.getDetail().get(posi).getId();
                        // position is the row and posi the option index in model's detail list;
                        // the pair feeds the label restore in bindViewHolder.
                        mMap.put(position, posi);
                        mSelectedList.add(mMap);
                        mHolder.mChildMoreNameTv.setText(childCondition);
                        // Only stores the highlight; the child adapter shows the color once it is
                        // notified, which happens when this row's popup is opened again.
                        mAdpList.get(i).selectedItem(posi, R.color.color_FFBF00);
                        mMorePopup.dismiss();
                        //建模
                        if (model.getKey().equals("audi")) {
                            // The category key picks the mBean field: audi and cc ids are stored
                            // as strings, gearbox and serviceLife as ints, and any other key
                            // leaves mBean unchanged.
                            mBean.setAudiId(String.valueOf(id));
                        } else if (model.getKey().equals("cc")) {
                            mBean.setCcId(String.valueOf(id));
                        } else if (model.getKey().equals("gearbox")) {
                            mBean.setGearboxId(id);
                        } else if (model.getKey().equals("serviceLife")) {
                            mBean.setServiceLifeId(id);
                        }
                    }
                });
                // A popup that is already showing is dismissed; a new popup wraps the view just
                // inflated.
                if (mMorePopup != null && mMorePopup.isShowing()) {
                    mMorePopup.dismiss();
                }
                // A new popup is created on each click because popupWindowView was just inflated
                // for this tap.
                mMorePopup = new CustomerMoreConditionPopup(mActivity, popupWindowView);
                mMorePopup.setAnimationStyle(R.style.MyDialogStyleRight);
                mMorePopup.showAsDropDown(mParentView, 0, 0);
            }
        });
        mHolder.mMoreNameTv.setText(model.getValue());
        mHolder.mOkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends mBean holding the ids chosen so far in every row.
                mGetMoreCondition.onGetMoreConditon(mBean);
            }
        });
    }

    public void setOnGetMoreCondition(GetMoreCondition getMoreConditon) {
        this.mGetMoreCondition = getMoreConditon;
    }

    /**
     * Receives the accumulated filter selection when the confirm text on the last row is tapped.
     */
    public interface GetMoreCondition {
        void onGetMoreConditon(ConditionParameterBean bean);
    }

    /**
     * Holds one category row's views: its name, the tappable area that opens the popup, the chosen
     * option label, and the confirm bar with its button.
     */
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
}
