/*
 * Shows one row per "more" filter group, each row giving the group name and its chosen option;
 * tapping a row opens a popup list of that group's options below the view set through
 * setParentView. Every popup reads one shared option list, mChildMoreList, which is refilled from
 * the tapped row's data before each show. Each bind appends a child Adp_Condition_More to
 * mAdpList, and a tap looks one up by the row position stored in the view tag. A picked option
 * goes into mMap and mSelectedList, into the row label, and into the shared ConditionParameterBean
 * by group name. The OK button on the last row hands that bean to the GetMoreCondition listener.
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

// 房屋“更多”条件列表，点击条目弹出二级选择
public class Adp_Condition_Query_More_House extends BaseRecyclerViewAdapter<RegionBean> {
    private Context mContext;
    private Activity mActivity;
    private LinearLayout mParentView;
    /**
     * Entries map a top-level row position to the index of the option picked in that row's group;
     * bindViewHolder reads them to restore the row label after a rebind.
     */
    private List<Map<Integer, Integer>> mSelectedList;
    /**
     * One map shared by every row, so each pick adds or overwrites a position key in the same
     * object that mSelectedList holds.
     */
    private Map<Integer, Integer> mMap;
    private List<RegionBean> mChildMoreList;//二级列表集合
    private int mSelectedItem = -1;
    private int mResId;
    private GetMoreCondition mGetMoreCondition;
    /**
     * Child option adapters, one appended per bind call, looked up by row position when a row is
     * tapped.
     */
    private List<Adp_Condition_More> mAdpList;
    private Adp_Condition_More mAdp;
    /**
     * Collects the chosen value of every group and is passed whole to the listener on OK; nothing
     * here resets it, so earlier picks persist.
     */
    private ConditionParameterBean mBean;
    /**
     * The currently open option popup, kept so that a rebind or a new tap can dismiss it first.
     */
    private CustomerMoreConditionPopup mMorePopup;

    public Adp_Condition_Query_More_House(Context context, List<RegionBean> datas) {
        super(context, datas);
        mContext = context;
        // The cast requires the context to be an Activity, which the popup is built from.
        mActivity=(Activity) mContext;
        mSelectedList = new ArrayList<>();
        mChildMoreList = new ArrayList<>();
        mAdpList = new ArrayList<>();
        mMap = new HashMap<>();
        mBean=new ConditionParameterBean();
    }
    // 保存默认项的位置，和选中后颜色改变的值
    public void selectedItem(int Selected, int ResId) {
        this.mSelectedItem = Selected;
        this.mResId = ResId;
    }
    // 二级弹出框的父布局，传过来
    public void setParentView(LinearLayout parentView){
        mParentView=parentView;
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
    public void bindViewHolder(BaseRecyclerViewHolder holder, final RegionBean data, final int position) {
        // 绑定时关闭已显示的二级弹出框
        if(mMorePopup!=null&&mMorePopup.isShowing()){
            mMorePopup.dismiss();
        }
        final MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
        // 最后一项显示ok按钮
        if(position+1==getItemCount()){
            // With 5 groups, only position 4 passes 4+1==5 and shows the button.
            moreViewHolder.mOkLlt.setVisibility(View.VISIBLE);
        }else{
            moreViewHolder.mOkLlt.setVisibility(View.GONE);
        }
        // The default label is the first option's key, which is replaced below if mSelectedList
        // holds a pick for this position; the group needs at least one option.
        moreViewHolder.mChildMoreNameTv.setText(data.getArr().get(0).getKey());
        // 已选中的list集合  刷新selected
        for (Map<Integer, Integer> maps : mSelectedList) {
            for (int key : maps.keySet()) {
                if (key == position) { // 选中的position   一级的条目position
                    // Options with isCut 0 show every "&" removed, so "50&100" becomes "50100";
                    // others show the key unchanged.
                    if(data.getArr().get(maps.get(key)).getIsCut()==0){
                        moreViewHolder.mChildMoreNameTv.setText(data.getArr().get(maps.get(key)).getKey().replace("&",""));
                    }else{
                        moreViewHolder.mChildMoreNameTv.setText(data.getArr().get(maps.get(key)).getKey());
                    }
                }
            }
        }
        // A new child adapter over the shared list on every bind; a tap uses mAdpList.get(i), so
        // the list must already hold an entry at index i by then.
        mAdp=new Adp_Condition_More(mContext,mChildMoreList);
        mAdpList.add(mAdp);
        // The tag keeps the position so the click handler knows which row it was bound for.
        moreViewHolder.mMoreConditionRlt.setTag(position);
        moreViewHolder.mMoreConditionRlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int i=(int) v.getTag();
                View popupView= LayoutInflater.from(mContext).inflate(R.layout.uc_conditionselect_popupwindow_view,null);
                RecyclerView recyclerView=(RecyclerView)popupView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // The list is refilled with this group's options before showing, because every
                // child adapter reads from the same list.
                mChildMoreList.clear();
                mChildMoreList.addAll(data.getArr());
                mAdpList.get(i).notifyDataSetChanged();
                recyclerView.setAdapter(mAdpList.get(i));
                mAdpList.get(i).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View v, int selectedPosition) {
                        String conditionName=data.getArr().get(selectedPosition).getKey();
                        // The pick is stored under the outer row position, so a later pick in the
                        // same group replaces the index.
                        mMap.put(position, selectedPosition);
                        mSelectedList.add(mMap); //已选中的  --list
                        if(data.getArr().get(selectedPosition).getIsCut()==0){
                            moreViewHolder.mChildMoreNameTv.setText(conditionName.replace("&",""));
                        }else{
                            moreViewHolder.mChildMoreNameTv.setText(conditionName);
                        }
                        // Marks the picked option in the child adapter with the highlight colour.
                        mAdpList.get(i).selectedItem(selectedPosition, R.color.color_2894FF);
                        mMorePopup.dismiss();
                        //各种选择
                        if(data.getKey().equals("特色")){
                            mBean.setSpecial(conditionName);
                        }else if(data.getKey().equals("面积")){
                            // For area and house age only the part before the first "&" is kept,
                            // so "50&100" yields "50"; the other groups store the full key, and a
                            // group name matching none of the branches leaves the bean unchanged.
                            mBean.setArea(conditionName.split("&")[0]);
                        }else if(data.getKey().equals("房龄")){
                            mBean.setHouseage(conditionName.split("&")[0]);
                        }else if(data.getKey().equals("类别")){
                            mBean.setChoosetype(conditionName);
                        }else if(data.getKey().equals("装修")){
                            mBean.setHousedes(conditionName);
                        }else if(data.getKey().equals("户型")){
                            mBean.setHousetype(conditionName);
                        }else if(data.getKey().equals("出租方式")){
                            mBean.setRentway(conditionName);
                        }else if("住宅类别".equals(data.getKey())){
                            mBean.setType(conditionName);
                        }
                    }
                });
                // 二级弹出框
                if(mMorePopup!=null&&mMorePopup.isShowing()){
                    mMorePopup.dismiss();
                }
                // A new popup is built on each tap; the old one is dismissed above so that only
                // one is open.
                mMorePopup = new CustomerMoreConditionPopup(mActivity, popupView);
                // 二级的popup显示在一级的下方
                mMorePopup.showAsDropDown(mParentView,0,0);
            }
        });
        moreViewHolder.mMoreNameTv.setText(data.getKey());
        moreViewHolder.mOkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnGetMoreCondition must have been called before OK is tapped, or this call
                // fails with a NullPointerException.
                mGetMoreCondition.onGetMoreConditon(mBean);
            }
        });
    }
    /**
     * Callback that receives the collected bean when the user confirms with OK.
     */
    public interface GetMoreCondition{
        void onGetMoreConditon(ConditionParameterBean bean);
    }
    public void setOnGetMoreCondition(GetMoreCondition getMoreConditon){
        this.mGetMoreCondition=getMoreConditon;
    }
    /**
     * Holds the group name, the clickable row, the chosen-option label, and the OK container and
     * button that only the last row shows.
     */
    private class MoreViewHolder extends BaseRecyclerViewHolder {
        private TextView mMoreNameTv;
        private RelativeLayout mMoreConditionRlt;
        private TextView mChildMoreNameTv;
        private LinearLayout mOkLlt;
        private TextView mOkTv;
        public MoreViewHolder(View itemView) {
            super(itemView);
            mMoreNameTv = (TextView) itemView.findViewById(R.id.type_condition_more_name_tv);
            mMoreConditionRlt=(RelativeLayout)itemView.findViewById(R.id.more_condition_Rlt);
            mOkLlt=(LinearLayout)itemView.findViewById(R.id.ok_llt);
            mChildMoreNameTv=(TextView)itemView.findViewById(R.id.child_more_name_tv);
            mOkTv=(TextView)itemView.findViewById(R.id.condition_ok_tv);
        }
    }

}
