/*
 * Holder for the list footer that keeps its hint TextView, looked up by id.
 */
package com.tordaVia.app.widget;

import android.view.View;
import android.widget.TextView;

import com.tordaVia.app.R;

public class FooterViewHolder extends BaseRecyclerViewHolder {
    TextView hintText;

    public FooterViewHolder(final View itemView) {
        super(itemView);
        hintText = (TextView) itemView.findViewById(R.id.xlistview_footer_hint_textview);
    }

}
