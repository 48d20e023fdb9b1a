/*
 * Drives the outer list of a filter panel: each row shows a category name and the detail currently
 * chosen for it, and tapping a row opens a popup that lists that category's details through a
 * child adapter. Picking a detail records its index for the row, updates the row text, highlights
 * the pick and writes the detail's id into one shared ConditionParameterBean field chosen by the
 * category key. Only the last row shows an OK button, which hands that bean to the
 * GetMoreCondition listener. setParentView and setOnGetMoreCondition must be called before rows
 * are tapped, because the popup anchor and the OK callback come from them.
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
import com.tordaVia.app.bean.condition.CommonConditionBean;
import com.tordaVia.app.bean.condition.ConditionParameterBean;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;
import com.tordaVia.app.widget.CustomerMoreConditionPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的汽车-最外层筛选适配器
 */
public class Adp_Condition_Car_List_More_Enterprise extends BaseRecyclerViewAdapter<CommonConditionBean> {
    private int mResId;
    private int mSelectedItem = -1;//记录点击了哪个条目
    private Context mContext;
    private Activity mActivity;
    private CustomerMoreConditionPopup mMorePopup;
    private LinearLayout mParentView;
    private GetMoreCondition mGetMoreCondition;
    /**
     * Holds per-row picks as row position mapped to child index; every add puts in the same mMap
     * instance, so the list can hold repeats of one map and each row keeps only its latest index.
     */
    private List<Map<Integer, Integer>> mSelectedList;
    /**
     * One backing list shared by every child adapter; a row tap clears it and refills it with that
     * row's details, so the popup always shows the row opened last.
     */
    private List<CommonConditionBean> mChildMoreList;
    private Adp_Condition_Car_list_Common_Enterprise mAdp;
    /**
     * Grows by one child adapter on every bind and is read by row position, so each opening of a
     * row reuses the adapter at that index and keeps its highlighted pick.
     */
    private List<Adp_Condition_Car_list_Common_Enterprise> mAdpList;
    private Map<Integer, Integer> mMap;
    /**
     * Collects ids across picks; a field stays set until a later pick in a category with the same
     * key overwrites it.
     */
    private ConditionParameterBean mBean;

    public Adp_Condition_Car_List_More_Enterprise(Context context, List<CommonConditionBean> objects) {
        super(context, objects);
        mContext = context;
        // The context must be an Activity, otherwise this cast throws ClassCastException; the
        // popup is built from the Activity.
        mActivity = (Activity) mContext;
        mSelectedList = new ArrayList<>();
        mChildMoreList = new ArrayList<>();
        mAdpList = new ArrayList<>();
        mMap = new HashMap<>();
        mBean = new ConditionParameterBean();
    }

    public void selectedItem(int positon, int resId) {
        mSelectedItem = positon;
        mResId = resId;
    }

    public void setParentView(LinearLayout parentView) {
        mParentView = parentView;
    }


    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.uc_condition_more_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(final View view, int viewType) {
        return new MoreViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder holder, final CommonConditionBean model, final int position) {
        //刷新条目时，将正在显示的popup关闭

        if (mMorePopup != null && mMorePopup.isShowing()) {
            // Any rebind closes an open popup, so refreshing the list also closes it.
            mMorePopup.dismiss();
        }
        final MoreViewHolder moreViewHolder = (MoreViewHolder) holder;

        //根据position显示ok按钮
        if ((position + 1) == getItemCount()) {
            // The OK bar belongs only to the last row; with 4 rows, position 3 shows it and
            // positions 0 to 2 hide it, and recycled holders need it set both ways.
            moreViewHolder.mOkLlt.setVisibility(View.VISIBLE);
        } else {
            moreViewHolder.mOkLlt.setVisibility(View.GONE);
        }


        // Defaults to the first detail, so each row's detail list must be non-empty or get(0)
        // throws IndexOutOfBoundsException.
        moreViewHolder.mChildMoreNameTv.setText(model.getDetail().get(0).getValue());//显示第0项


        // Replaces the default with the recorded pick for this row; after choosing child 3 in row
        // 2 the map holds 2 mapped to 3, so row 2 shows detail 3 on rebind.
        for (Map<Integer, Integer> map : mSelectedList) {//因为点击了某一项
            for (int key : map.keySet()) {
                if (key == position) {//实际选择的是那一项
                    moreViewHolder.mChildMoreNameTv.setText(model.getDetail().get(map.get(key)).getValue());
                }
            }
        }

        // A new child adapter over the shared list is appended on each bind.
        mAdp = new Adp_Condition_Car_list_Common_Enterprise(mContext, mChildMoreList);
        mAdpList.add(mAdp);
        // The tag carries the row position into the click handler, which uses it as the index into
        // mAdpList.
        moreViewHolder.mMoreConditionRlt.setTag(position);
        moreViewHolder.mMoreConditionRlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击更多，弹出popupWindow
                final int i = (int) v.getTag();
                View popupView = LayoutInflater.from(mContext).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // The shared list is refilled before notifyDataSetChanged so the child adapter
                // redraws this row's details along with any highlight from an earlier pick.
                mChildMoreList.clear();
                mChildMoreList.addAll(model.getDetail());
                mAdpList.get(i).notifyDataSetChanged();
                recyclerView.setAdapter(mAdpList.get(i));

                /** 子条件点击事件**/
                mAdpList.get(i).setOnItemClickListener(new OnItemClickListener() {
                    // The listener is replaced on every opening, so it always refers to the model,
                    // position and holder of the row just tapped.
                    @Override
                    public void onItemClickListener(View view, int childPosition) {
                        String childCondition = model.getDetail().get(childPosition).getValue();
                        int id = model.getDetail().get(childPosition).getId();
                        // The pick is recorded before the row text changes, so a later rebind of
                        // this row shows the same detail.
                        mMap.put(position, childPosition);
                        mSelectedList.add(mMap);


                        moreViewHolder.mChildMoreNameTv.setText(childCondition);
                        // selectedItem only stores the index and colour; the highlight shows when
                        // the child adapter next rebinds, as on the next opening of this popup.
                        mAdpList.get(i).selectedItem(childPosition, R.color.color_FFBF00);//改变子条件被点击时的颜色
                        mMorePopup.dismiss();//消失popupWindow

                        if (model.getKey().equals("audi")) {
                            // The category key picks the bean field that receives the id; a key
                            // matching none of these branches leaves the bean unchanged.
                            mBean.setDocerationId(id);
                        } else if (model.getKey().equals("cc")) {
                            mBean.setRentWayId(id);
                        } else if (model.getKey().equals("gearbox")) {
                            mBean.setGearboxId(id);
                        } else if (model.getKey().equals("serviceLife")) {
                            mBean.setServiceLifeId(id);
                        }


                    }
                });

                //如果popup正在显示，点击屏幕使其消失
                if (mMorePopup != null && mMorePopup.isShowing()) {
                    // An open popup is dismissed; a new one wraps the popupView just inflated.
                    mMorePopup.dismiss();
                }
                //点击弹出popup
                mMorePopup = new CustomerMoreConditionPopup(mActivity, popupView);
                mMorePopup.setAnimationStyle(R.style.MyDialogStyleRight);
                // The popup drops down from the view set through setParentView with no offset.
                mMorePopup.showAsDropDown(mParentView, 0, 0);

            }
        });


        moreViewHolder.mMoreNameTv.setText(model.getValue());


        /**点击ok按钮，回传筛选条件**/
        moreViewHolder.mOkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the bean as filled by every pick so far; the listener is called without a
                // null check.
                mGetMoreCondition.onGetMoreConditon(mBean);

            }
        });

    }

    /**
     * 获得对于child中的子条件
     */
    public interface GetMoreCondition {
        void onGetMoreConditon(ConditionParameterBean bean);
    }

    public void setOnGetMoreCondition(GetMoreCondition getMoreConditon) {
        mGetMoreCondition = getMoreConditon;
    }

    /**
     * Holds one outer row's views: category name, tappable area, picked detail text and the OK bar
     * with its button.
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
