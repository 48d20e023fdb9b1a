/*
 * Holder for the empty-state row that looks up its message TextView and its option TextView by id.
 */
package com.tordaVia.app.widget;

import android.view.View;
import android.widget.TextView;

import com.tordaVia.app.R;

public class EmptyViewHolder extends BaseRecyclerViewHolder {
    public TextView mEmtyTextTv;
    public TextView mEmtyOptionTv;

    public EmptyViewHolder(final View itemView) {
        super(itemView);
        mEmtyTextTv = (TextView) itemView.findViewById(R.id.emty_text_tv);
        mEmtyOptionTv = (TextView) itemView.findViewById(R.id.emty_option_tv);
    }
}
