/*
 * Holds the message and option text views of an empty-page list item, looked up once from the item
 * view so an adapter can fill them.
 */
package com.solvalia.app.widget;

import android.view.View;
import android.widget.TextView;

import com.solvalia.app.R;

/**
 * 描述 空页面Hodler
 */
public class EmptyViewHolder extends BaseRecyclerViewHolder {

    public  TextView mEmtyTextTv;
    public  TextView mEmtyOptionTv;

    public EmptyViewHolder( View itemView) {
        super(itemView);
        mEmtyTextTv = (TextView)itemView. findViewById( R.id.emty_text_tv );
        mEmtyOptionTv = (TextView)itemView. findViewById( R.id.emty_option_tv );
    }
}
