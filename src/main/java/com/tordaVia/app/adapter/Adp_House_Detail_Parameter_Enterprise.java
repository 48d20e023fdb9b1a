/*
 * Shows name/value parameter rows for a RegionBean list in two forms, chosen by view type. The
 * enterprise new-house and new-car types share one layout and holder, showing name and value in
 * separate views on banded backgrounds. Every other type uses a single text line. bindViewHolder
 * picks its branch by holder class, so initItemView and initViewHolder must agree on the type
 * mapping.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.bean.condition.RegionBean;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

public class Adp_House_Detail_Parameter_Enterprise extends BaseRecyclerViewAdapter<RegionBean> {

    private Context mContext;

    public Adp_House_Detail_Parameter_Enterprise(Context mContext, List<RegionBean> mList) {
        super(mContext, mList);
        this.mContext = mContext;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        // ENTERPRISE_NEW_HOUSE and ENTERPRISE_NEW_CAR both get the enterprise item layout. Any
        // other view type falls back to the plain parameter item.
        return viewType == Constants.ENTERPRISE_NEW_HOUSE ?
                LayoutInflater.from(mContext).inflate(R.layout.uc_estate_house_detail_parameter_item_enterprise, parent, false)
                : viewType == Constants.ENTERPRISE_NEW_CAR ?
                LayoutInflater.from(mContext).inflate(R.layout.uc_estate_house_detail_parameter_item_enterprise, parent, false)
                : LayoutInflater.from(mContext).inflate(R.layout.uc_house_detail_parameter_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        // Must mirror initItemView so that each holder is built over the layout whose ids it looks
        // up.
        return viewType == Constants.ENTERPRISE_NEW_HOUSE ? new NewHouseViewHolder(view) :
                viewType == Constants.ENTERPRISE_NEW_CAR ? new NewHouseViewHolder(view)
                : new OtherHouseViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, RegionBean model, int position) {
        if (viewHolder instanceof NewHouseViewHolder) {
            NewHouseViewHolder newHouseViewHolder = (NewHouseViewHolder) viewHolder;
            // Rows are banded in runs of three. Positions 0 to 2 take color_FFEFE5, 3 to 5 take
            // color_F6F6F6, and 6 to 8 take color_FFEFE5 again. For example, position 4 gives 4/3
            // = 1, which is odd, so it gets color_F6F6F6.
            int i = position / 3;
            if (i % 2 == 0) {
                newHouseViewHolder.mConterLlt.setBackgroundColor(mContext.getResources().getColor(R.color.color_FFEFE5));
            } else {
                newHouseViewHolder.mConterLlt.setBackgroundColor(mContext.getResources().getColor(R.color.color_F6F6F6));
            }
            newHouseViewHolder.mValueTv.setText(model.getParasValue());
            newHouseViewHolder.mNameTv.setText(model.getParasName());
        } else if (viewHolder instanceof OtherHouseViewHolder) {
            OtherHouseViewHolder holder = (OtherHouseViewHolder) viewHolder;
            // Name and value are joined with a full-width colon into one line. For example, name A
            // and value B show as A：B.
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
        private TextView mValueTv;
        private TextView mNameTv;

        public NewHouseViewHolder(View itemView) {
            super(itemView);
            mConterLlt = (LinearLayout) itemView.findViewById(R.id.estate_detail_conter_llt);
            mValueTv = (TextView) itemView.findViewById(R.id.params_values_tv);
            mNameTv = (TextView) itemView.findViewById(R.id.params_name_tv);
        }

    }
}
