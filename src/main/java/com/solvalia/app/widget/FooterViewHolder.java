/*
 * Holds a list footer item and caches its hint TextView, found by id once in the constructor for
 * an adapter to update.
 */
package com.solvalia.app.widget;

import android.view.View;
import android.widget.TextView;

import com.solvalia.app.R;

public class FooterViewHolder  extends BaseRecyclerViewHolder{
    TextView hintText;

    public FooterViewHolder(View itemView) {
        super(itemView);
        hintText = (TextView) itemView.findViewById(R.id.xlistview_footer_hint_textview);

    }
}
