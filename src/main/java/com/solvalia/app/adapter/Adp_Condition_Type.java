/*
 * Lists filter options as single lines of text, colouring the row at the position given to
 * selectedItem with the given colour resource and every other row grey. Labels of options whose
 * isCut is 0 are shown with every "&" removed. selectedItem only stores the values, and rows pick
 * them up when they are next bound.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.bean.condition.RegionBean;
import com.solvalia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

public class Adp_Condition_Type extends BaseRecyclerViewAdapter<RegionBean> {
    private Context mContext;
    /**
     * -1 matches no position, so until selectedItem is called every row is grey.
     */
    private int mSelectedItem = -1;
    /**
     * Colour resource id that is read only for the selected row.
     */
    private int mResId;
    public Adp_Condition_Type(Context context, List<RegionBean> datas) {
        super(context, datas);
        mContext = context;
    }

    public void selectedItem(int Selected, int ResId) {
        this.mSelectedItem = Selected;
        this.mResId = ResId;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.uc_type_condition_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder holder, RegionBean data, final int position) {
        final ViewHolder mHolder = (ViewHolder) holder;
        if (mSelectedItem == position) {
            mHolder.type_condition_name_tv.setTextColor(mContext.getResources().getColor(mResId));
        }else{
            mHolder.type_condition_name_tv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
        // For example "50&100" shows as "50100" when isCut is 0 and is left unchanged otherwise.
        if(data.getIsCut()==0){
            mHolder.type_condition_name_tv.setText(data.getKey().replace("&",""));
        }else{
            mHolder.type_condition_name_tv.setText(data.getKey());
        }
    }

    private class ViewHolder extends BaseRecyclerViewHolder {
    	TextView type_condition_name_tv;
        public ViewHolder(View itemView) {
            super(itemView);
            type_condition_name_tv = (TextView) itemView.findViewById(R.id.type_condition_name_tv);
        }
    }

}
