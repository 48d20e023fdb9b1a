/*
 * Supplies rows for a RecyclerView over a list of strings, inflating
 * uc_accounting_ask_question_item for every position whatever the view type.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

public class Adp_Tools_Ask_Question extends BaseRecyclerViewAdapter<String> {

    /**
     * Set to the same context passed to the superclass; initItemView inflates through this copy.
     */
    private Context mContext;

    /**
     * Takes a raw List, so the element type is not checked here.
     */
    public Adp_Tools_Ask_Question(Context mContext, List mList) {
        super(mContext, mList);
        this.mContext = mContext;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.uc_accounting_ask_question_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, String data, int position) {
        // Only casts the holder: the string for each position is never shown, so every row
        // displays the layout as inflated.
        ViewHolder holder = (ViewHolder) viewHolder;

    }

    /**
     * Wraps the inflated row and keeps no references to its child views.
     */
    private class ViewHolder extends BaseRecyclerViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
