/*
 * Abstract base for list item holders that only passes the item view to the RecyclerView holder
 * constructor.
 */
package com.solvalia.app.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {


    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
