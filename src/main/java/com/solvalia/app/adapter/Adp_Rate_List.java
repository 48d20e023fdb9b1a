/*
 * Binds a list of strings to simple text rows, using the layout uc_text_item passed to the base
 * adapter and showing each string in workshop_des_tv.
 */
package com.solvalia.app.adapter;

import android.content.Context;

import com.solvalia.app.R;
import com.solvalia.app.base.BaseCommonAdapter;
import com.solvalia.app.widget.HoldView;

import java.util.List;

public class Adp_Rate_List extends BaseCommonAdapter<String> {
    public Adp_Rate_List(Context mContext, List<String> mList) {
        super(mContext, mList, R.layout.uc_text_item);
    }

    @Override
    public void convertView(HoldView holdView, String model, int position) {
        holdView.setText(R.id.workshop_des_tv,model);

    }
}
