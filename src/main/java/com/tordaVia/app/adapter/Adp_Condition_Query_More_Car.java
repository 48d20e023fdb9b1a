/*
 * Builds the "more" filter rows for car queries: each RegionBean row shows its title and current
 * choice, and tapping it opens a CustomerMoreConditionPopup listing the row's getArr() options
 * through an Adp_Condition_More. All child adapters share mChildMoreList, which each tap refills
 * with the tapped row's options. Picking an option records row position to option index in mMap,
 * updates the row text and copies the option key into the ConditionParameterBean field chosen by
 * the row title. The OK button on the last row passes that bean to the GetMoreCondition listener;
 * setParentView and setOnGetMoreCondition must be called before rows are tapped.
 */
package com.tordaVia.app.adapter;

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

import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.bean.condition.ConditionParameterBean;
import com.tordaVia.app.bean.condition.RegionBean;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;
import com.tordaVia.app.widget.CustomerMoreConditionPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内容:车辆 条件筛选 查看更多adp
 */
public class Adp_Condition_Query_More_Car extends BaseRecyclerViewAdapter<RegionBean> {
    private Context mContext;
    private int mSelectedItem=-1,mResId;
    private Activity mActivity;
    /**
     * Anchor for every popup, which drops down directly beneath it with zero offset.
     */
    private LinearLayout mParentView;

    /**
     * Grows by one child adapter on each bind; a tap uses the entry whose index equals the tapped
     * row position.
     */
    private List<Adp_Condition_More>mAdpList;
    private Adp_Condition_More mAdp;
    /**
     * Single backing list for every child adapter, so only the options of the most recently tapped
     * row are held.
     */
    private List<RegionBean>mChildMoreList;
    private CustomerMoreConditionPopup mMorePopup;
    private List<Map<Integer,Integer>>mSelectedList;
    /**
     * One map reused for every pick, so a second pick in the same row overwrites that row's
     * earlier index.
     */
    private Map<Integer,Integer> mMap;
    /**
     * Collects choices across all rows and is passed as the same instance each time OK is tapped.
     */
    private ConditionParameterBean mBean;

    public void setOnGetMoreCondition(GetMoreCondition getMoreConditon) {
        mGetMoreCondition = getMoreConditon;
    }

    private GetMoreCondition mGetMoreCondition;
    public interface GetMoreCondition{
        void onGetMoreConditon(ConditionParameterBean bean);
    }

    public Adp_Condition_Query_More_Car(Context context, List<RegionBean> list) {
        super(context, list);
        this.mContext = context;
        // The context must be an Activity: the cast fails otherwise, and the popups are built on
        // it.
        mActivity= (Activity) context;
        mSelectedList=new ArrayList<>();
        mChildMoreList=new ArrayList<>();
        mAdpList=new ArrayList<>();
        mMap=new HashMap<>();
        mBean=new ConditionParameterBean();
    }
    public void selectedItem(int positon,int resId){
        mSelectedItem=positon;
        mResId=resId;
    }
    public void setParentView(LinearLayout view){
        mParentView=view;
    }
    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.uc_condition_more_item,parent,false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new MoreViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, final RegionBean data, final int position) {
        // Any rebind closes an open popup, so a drop-down never stays over rows whose data has
        // just been rebound.
        if (mMorePopup!=null&&mMorePopup.isShowing()){
            mMorePopup.dismiss();
        }
        final MoreViewHolder moreViewHolder = (MoreViewHolder) viewHolder;
        // Only the last row shows the OK bar; with 5 rows, position 4 gives 4+1 == 5.
        if (position+1==getItemCount()){
            moreViewHolder.mOkLlt.setVisibility(View.VISIBLE);
        }else{
            moreViewHolder.mOkLlt.setVisibility(View.GONE);
        }
        //默认显示第一项, 已选过的位置显示所选项
        moreViewHolder.mChildMoreNameTv.setText(data.getArr().get(0).getKey());
        // getArr() must hold at least one option, since index 0 is shown first; a recorded choice
        // for this row then replaces it.
        for (Map<Integer, Integer>map:mSelectedList){
            for (int key:map.keySet()){
                if (key==position){
                    moreViewHolder.mChildMoreNameTv.setText(data.getArr().get(map.get(key)).getKey());
                }
            }
        }
        mAdp=new Adp_Condition_More(mContext,mChildMoreList);
        mAdpList.add(mAdp);
        moreViewHolder.mMoreConditionRlt.setTag(position);
        moreViewHolder.mMoreConditionRlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row position is read back from the tag set at bind time.
                final int i = (int) v.getTag();
                View convertView = LayoutInflater.from(mContext).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // Refilling the shared list before notifyDataSetChanged makes the child adapter
                // list this row's options.
                mChildMoreList.clear();
                mChildMoreList.addAll(data.getArr());
                mAdpList.get(i).notifyDataSetChanged();
                recyclerView.setAdapter(mAdpList.get(i));
                mAdpList.get(i).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int childPositon) {
                        final String childCondition = data.getArr().get(childPositon).getKey();
                        // position is the outer row captured at bind time; childPositon is the
                        // option index within getArr().
                        mMap.put(position,childPositon);
                        mSelectedList.add(mMap);
                        moreViewHolder.mChildMoreNameTv.setText(childCondition);
                        // Marks the picked option in color_2894FF the next time this child adapter
                        // binds its rows.
                        mAdpList.get(i).selectedItem(childPositon,R.color.color_2894FF);
                        mMorePopup.dismiss();
                        //对一些筛选项进行赋值操作
                        if (data.getKey().equals("特色")){
                            mBean.setSpecial(childCondition);
                        }else if (data.getKey().equals("面积")){
                            mBean.setArea(childCondition);
                        }else if (data.getKey().equals("房龄")){
                            mBean.setHouseage(childCondition);
                        }else if (data.getKey().equals("类别")){
                            mBean.setChoosetype(childCondition);
                        }else if (data.getKey().equals("装修")){
                            mBean.setHousedes(childCondition);
                        }else if (data.getKey().equals("户型")){
                            mBean.setHousetype(childCondition);
                        }else if (data.getKey().equals("出租方式")){
                            mBean.setRentway(childCondition);
                        }
                    }
                });
                // An open popup is dismissed; a new one wraps the convertView just inflated.
                if (mMorePopup!=null&& mMorePopup.isShowing()){
                    mMorePopup.dismiss();
                }
                mMorePopup = new CustomerMoreConditionPopup(mActivity, convertView);
                mMorePopup.showAsDropDown(mParentView,0,0);
            }
        });
        moreViewHolder.mMoreNameTv.setText(data.getKey());
        moreViewHolder.mOkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mGetMoreCondition must be set through setOnGetMoreCondition before OK is tapped,
                // or there is no listener to call.
                mGetMoreCondition.onGetMoreConditon(mBean);
            }
        });
    }

    private class MoreViewHolder extends BaseRecyclerViewHolder{
        private TextView mMoreNameTv,mChildMoreNameTv,mOkTv;
        private LinearLayout mOkLlt;
        private RelativeLayout mMoreConditionRlt;
        public MoreViewHolder(View itemView) {
            super(itemView);
            mMoreNameTv=itemView.findViewById(R.id.type_condition_more_name_tv);
            mMoreConditionRlt=itemView.findViewById(R.id.more_condition_Rlt);
            mOkLlt=itemView.findViewById(R.id.ok_llt);
            mChildMoreNameTv=itemView.findViewById(R.id.child_more_name_tv);
            mOkTv=itemView.findViewById(R.id.condition_ok_tv);
        }
    }
}
