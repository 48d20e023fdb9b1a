/*
 * Lists parameter name/value pairs held in RegionBean objects and chooses a layout by view type.
 * The two enterprise view types get a cell that shows value and name in separate text views, on a
 * background that alternates every three positions. Any other view type gets a single text line
 * joining name and value. bindViewHolder branches on the holder class that initViewHolder built,
 * so the binding always matches the inflated layout.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.bean.condition.RegionBean;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

public class Adp_House_Detail_Parameter_Enterprise extends BaseRecyclerViewAdapter<RegionBean> {

    private Context mContext;

    public Adp_House_Detail_Parameter_Enterprise(Context context, List<RegionBean> list) {
        super(context, list);
        mContext = context;
    }

    // View types 1006 and 1002 use the enterprise grid layout, all others the plain text row
    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        if (viewType == Constants.ENTERPRISE_NEW_HOUSE) {
            return LayoutInflater.from(mContext).inflate(R.layout.uc_estate_house_detail_parameter_item_enterprise, parent, false);
        } else if (viewType == Constants.ENTERPRISE_NEW_CAR) {
            return LayoutInflater.from(mContext).inflate(R.layout.uc_estate_house_detail_parameter_item_enterprise, parent, false);
        } else {
            return LayoutInflater.from(mContext).inflate(R.layout.uc_house_detail_parameter_item, parent, false);
        }
    }

    /**
     * These branches must match initItemView one for one, because each holder looks up view ids
     * that exist only in its own layout.
     */
    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        if (viewType == Constants.ENTERPRISE_NEW_HOUSE) {
            return new NewHouseViewHolder(view);
        } else if (viewType == Constants.ENTERPRISE_NEW_CAR) {
            return new NewHouseViewHolder(view);
        } else {
            return new OtherHouseViewHolder(view);
        }
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, final RegionBean model, final int position) {
        // Branching on the holder class rather than the view type ties the binding to the fields
        // that were actually looked up.
        if (viewHolder instanceof NewHouseViewHolder) {
            NewHouseViewHolder newHouseViewHolder = (NewHouseViewHolder) viewHolder;
            // Positions are grouped in threes: positions 0 to 2 form row 0 and get the first
            // colour, 3 to 5 form row 1 and get the second, and 6 to 8 go back to the first.
            int row = position / 3;
            if (row % 2 == 0) {
                newHouseViewHolder.mConterLlt.setBackgroundColor(mContext.getResources().getColor(R.color.color_FFEFE5));
            } else {
                newHouseViewHolder.mConterLlt.setBackgroundColor(mContext.getResources().getColor(R.color.color_F6F6F6));
            }

            newHouseViewHolder.mValueTv.setText(model.getParasValue());
            newHouseViewHolder.mNameTv.setText(model.getParasName());
        } else if (viewHolder instanceof OtherHouseViewHolder) {
            OtherHouseViewHolder holder = (OtherHouseViewHolder) viewHolder;
            // Name and value are joined with a full-width colon, so name A and value B show as
            // "A：B". A null value would appear as the text null through string concatenation.
            holder.mParameterNameTv.setText(model.getParasName() + "：" + model.getParasValue());
        }

    }

    private class OtherHouseViewHolder extends BaseRecyclerViewHolder {

        private TextView mParameterNameTv;

        public OtherHouseViewHolder(View itemView) {
            super(itemView);
            mParameterNameTv = (TextView) itemView.findViewById(R.id.parameter_name_tv);
        }
    }

    private class NewHouseViewHolder extends BaseRecyclerViewHolder {
        private LinearLayout mConterLlt;
        private TextView mValueTv, mNameTv;

        public NewHouseViewHolder(View itemView) {
            super(itemView);
            mConterLlt = (LinearLayout) itemView.findViewById(R.id.estate_detail_conter_llt);
            mValueTv = (TextView) itemView.findViewById(R.id.params_values_tv);
            mNameTv = (TextView) itemView.findViewById(R.id.params_name_tv);
        }
    }
}
