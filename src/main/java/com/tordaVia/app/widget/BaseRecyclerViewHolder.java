/*
 * Abstract base for the list's RecyclerView holders; it only passes the item view on to
 * RecyclerView.ViewHolder.
 */
package com.tordaVia.app.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(final View itemView) {
        super(itemView);
    }

}
