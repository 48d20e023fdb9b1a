/*
 * Shows a plain list of strings, one per row, putting each string into the workshop_des_tv text
 * view of the uc_text_item layout.
 */
package com.tordaVia.app.adapter;

import android.content.Context;

import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseCommonAdapter;
import com.tordaVia.app.widget.HoldView;

import java.util.List;

public class Adp_Rate_List extends BaseCommonAdapter<String> {

    public Adp_Rate_List(Context mContext, List<String> mList) {
        super(mContext, mList, R.layout.uc_text_item);
    }

    @Override
    public void convertView(HoldView holder, String model, int position) {
        holder.setText(R.id.workshop_des_tv, model);
    }
}
