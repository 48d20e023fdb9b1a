/*
 * Shows each string as the title of a row in the uc_frg_release_item layout, with binding done by
 * the base class through a HoldView.
 */
package com.tordaVia.app.adapter;

import android.content.Context;

import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseCommonAdapter;
import com.tordaVia.app.widget.HoldView;

import java.util.List;

public class Adp_Release_Menu extends BaseCommonAdapter<String> {

    public Adp_Release_Menu(Context mContext, List<String> mList) {
        super(mContext, mList, R.layout.uc_frg_release_item);
    }

    @Override
    public void convertView(HoldView holdView, String model, int position) {
        holdView.setText(R.id.release_menu_title_tv, model);
    }
}
