/*
 * Fills a release menu list by putting each string into the title text view of the layout that the
 * base adapter inflates for every item.
 */
package com.solvalia.app.adapter;

import android.content.Context;

import com.solvalia.app.R;
import com.solvalia.app.base.BaseCommonAdapter;
import com.solvalia.app.widget.HoldView;

import java.util.List;

public class Adp_Release_Menu extends BaseCommonAdapter<String>{

    public Adp_Release_Menu(Context context, List<String> list) {
        super(context, list, R.layout.uc_frg_release_item);
    }

    @Override
    public void convertView(HoldView holdView, String model, int position) {
        holdView.setText(R.id.release_menu_title_tv,model);
    }
}
