/*
 * Feeds an expandable list of brand groups and marks one chosen child. Each group is a header
 * entry whose getFirstList holds the brands under it. Groups and children are read straight from
 * the shared list by position, and their ids are those positions. setSelectedItem only stores the
 * chosen pair, and getChildView shows the marker on that pair alone, so the list must be redrawn
 * for the marker to move. The first group's header text is always hidden.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.bean.condition.CommonConditionBean;

import java.util.List;

public class Adp_Normal_Expand_Car_Brand_Enterprise extends BaseExpandableListAdapter {

    /**
     * Selection starts at group 0, child 0, so that child is marked until setSelectedItem is
     * called.
     */
    int mSelectedGroupPosition=0;
    int mSelectedChildPosiiton=0;

    public void setSelectedItem(int groupPosition,int childPosition){
        mSelectedGroupPosition=groupPosition;
        mSelectedChildPosiiton=childPosition;
    }

    Context mContext;
    List<CommonConditionBean> mList;

    public Adp_Normal_Expand_Car_Brand_Enterprise(Context context,List<CommonConditionBean> list){

        this.mContext=context;
        this.mList=list;

    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CommonConditionBean> childList = mList.get(groupPosition).getFirstList();
        // A group with a null child list counts as having no children.
        return childList!=null?childList.size():0;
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        BrandGroupHolder holder = null;
        // Reused views carry their holder in the tag, so views are looked up by id only when a new
        // view is inflated.
        if( null == convertView){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.uc_car_normal_brand_group_view_enterprise,
                    null);
            holder = new BrandGroupHolder();
            holder.mCarNameFirstTextView = (TextView) convertView.findViewById(R.id.car_brand_head_item_letter_tv);
            convertView.setTag(holder);
        }else{
            holder = (BrandGroupHolder)convertView.getTag();
        }
        CommonConditionBean bean = mList.get(groupPosition);
        // Visibility is reset to VISIBLE before the position check because a recycled view may
        // have come from group 0 and still be GONE.
        holder.mCarNameFirstTextView.setVisibility(View.VISIBLE);
        holder.mCarNameFirstTextView.setText(bean.getFirst());
        if (groupPosition==0){
            holder.mCarNameFirstTextView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        BrandChildHolder holder = null;
        if(null==convertView){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.uc_car_normal_brand_child_view_enterprise, null);
            holder = new BrandChildHolder();
            holder.mCarNameTv = (TextView) convertView.findViewById(R.id.car_brand_item_name_tv);
            holder.mCarNoLimitLabel = (ImageView) convertView.findViewById(R.id.car_brand_item_nolimit_label);
            convertView.setTag(holder);
        }else{
            holder = (BrandChildHolder) convertView.getTag();
        }
        CommonConditionBean bean = mList.get(groupPosition).getFirstList().get(childPosition);
        holder.mCarNameTv.setText(bean.getName());

        // Both coordinates must match. With selection (1, 2), child 2 of group 1 shows the marker
        // and child 2 of group 0 does not.
        if ((groupPosition==mSelectedGroupPosition)&&(childPosition==mSelectedChildPosiiton)) {
            holder.mCarNoLimitLabel.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not
            // shift when the selection changes.
            holder.mCarNoLimitLabel.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class BrandGroupHolder{
        TextView mCarNameFirstTextView;
    }

    public class BrandChildHolder{
        TextView mCarNameTv;
        ImageView mCarNoLimitLabel;
    }
}
