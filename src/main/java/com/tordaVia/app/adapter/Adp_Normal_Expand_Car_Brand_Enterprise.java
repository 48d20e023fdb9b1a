/*
 * Backs an expandable list of car brands. Each CommonConditionBean in mList is a group, and its
 * getFirstList holds the group's child brands. A group row shows its heading from getFirst, except
 * the first group, whose heading is hidden. A child row shows the brand name and makes a marker
 * visible on the one child whose group and child positions match setSelectedItem; by default that
 * is the first child of the first group. Row views are reused by keeping a holder in each view's
 * tag.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.bean.condition.CommonConditionBean;

import java.util.List;

/**
 * 汽车品牌列表数据,可折叠列表
 */
public class Adp_Normal_Expand_Car_Brand_Enterprise extends BaseExpandableListAdapter {

    Context mContext;
    List<CommonConditionBean> mList;
    /**
     * The selection is held as positions, not as a bean. The list only redraws the marker after
     * the caller notifies it of a change, for example with notifyDataSetChanged.
     */
    int mSelectedGroupPosition = 0;
    int mSelectedChildPosiiton = 0;

    public Adp_Normal_Expand_Car_Brand_Enterprise(Context mContext, List<CommonConditionBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void setSelectedItem(int groupPosition, int childPosition) {
        mSelectedGroupPosition = groupPosition;
        mSelectedChildPosiiton = childPosition;
    }


    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty child list counts as 0 children, so that group expands to nothing and
        // getChild is not asked for it.
        List<CommonConditionBean> childList = mList.get(groupPosition).getFirstList();
        if (childList != null && childList.size() > 0)
            return childList.size();
        else
            return 0;

    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getFirstList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are simply their positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        BrandGroupHolder holder = null;
        // A null view means nothing can be reused, so the layout is inflated and its holder stored
        // as the tag; otherwise the holder is read back from the reused view's tag.
        if (null == view) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_car_normal_brand_group_view_enterprise, null);
            holder = new BrandGroupHolder();
            holder.mCarNameFirstTextView = (TextView) view.findViewById(R.id.car_brand_head_item_letter_tv);
            view.setTag(holder);
        } else {
            holder = (BrandGroupHolder) view.getTag();
        }

        CommonConditionBean conditionBean = mList.get(groupPosition);
        // Visibility is reset to VISIBLE before the group-0 check, because a reused view may come
        // from group 0 with its heading GONE.
        holder.mCarNameFirstTextView.setVisibility(View.VISIBLE);
        holder.mCarNameFirstTextView.setText(conditionBean.getFirst());
        if (groupPosition == 0) {
            holder.mCarNameFirstTextView.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public View getChildView(final int groupPotion, final int childPotion, boolean isLastChild, View view, ViewGroup viewGroup) {
        BrandChildHolder holder = null;
        if (null == view) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_car_normal_brand_child_view_enterprise, null);
            holder = new BrandChildHolder();
            holder.mCarNameTv = (TextView) view.findViewById(R.id.car_brand_item_name_tv);
            holder.mCarNoLimitLabel = (ImageView) view.findViewById(R.id.car_brand_item_nolimit_label);
            view.setTag(holder);
        } else {
            holder = (BrandChildHolder) view.getTag();
        }
        CommonConditionBean bean = mList.get(groupPotion).getFirstList().get(childPotion);
        holder.mCarNameTv.setText(bean.getName());
        // Both positions must match: with a selection of (2, 0), child 0 of group 1 stays
        // INVISIBLE. INVISIBLE rather than GONE keeps the marker's space, so rows lay out the same
        // whether marked or not.
        if (groupPotion == mSelectedGroupPosition && childPotion == mSelectedChildPosiiton) {
            holder.mCarNoLimitLabel.setVisibility(View.VISIBLE);
        } else {
            holder.mCarNoLimitLabel.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }

    public class BrandGroupHolder {
        TextView mCarNameFirstTextView;
    }


    public class BrandChildHolder {
        TextView mCarNameTv;
        ImageView mCarNoLimitLabel;
    }
}
