/*
 * Lists lease condition values as text rows and colours the selected row with a colour chosen by
 * the caller, while every other row uses the color_666666 resource. selectedItem only stores the
 * index and colour, so rows show the change only once the caller refreshes the list.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.bean.condition.CarLeaseConditionBean_Enterprise;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

public class Adp_Condition_Car_Lease_List_Enterprise extends BaseRecyclerViewAdapter<CarLeaseConditionBean_Enterprise> {

    private Context mContext;
    /**
     * -1 means no selection, because it matches no bind position.
     */
    private int mSelectedItem = -1;
    private int mResId;

    public Adp_Condition_Car_Lease_List_Enterprise(Context context, List<CarLeaseConditionBean_Enterprise> list) {
        super(context, list);
        this.mContext = context;
    }

    /**
     * resId must be a colour resource, since it is read with getColor for the selected row only.
     */
    public void selectedItem(int positon, int resId) {
        mSelectedItem = positon;
        mResId = resId;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.uc_type_condition_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, CarLeaseConditionBean_Enterprise data, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Both branches set a colour, so a recycled holder never keeps the highlight of the row it
        // showed before.
        if (mSelectedItem == position) {
            holder.type_condition_name_tv.setTextColor(mContext.getResources().getColor(mResId));
        } else {
            holder.type_condition_name_tv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
        holder.type_condition_name_tv.setText(data.getValue());
    }


    private class ViewHolder extends BaseRecyclerViewHolder {

        TextView type_condition_name_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            type_condition_name_tv = (TextView) itemView.findViewById(R.id.type_condition_name_tv);
        }
    }
}
