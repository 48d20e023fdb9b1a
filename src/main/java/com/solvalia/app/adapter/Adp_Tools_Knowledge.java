/*
 * Supplies rows for a RecyclerView over a list of strings, inflating
 * uc_accounting_consultation_text_item for every position regardless of view type.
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

public class Adp_Tools_Knowledge extends BaseRecyclerViewAdapter<String> {

    /**
     * Assigned the same context passed to the superclass; initItemView inflates through this copy.
     */
    private Context mContext;

    public Adp_Tools_Knowledge(Context mContext, List<String> mList) {
        super(mContext, mList);
        this.mContext = mContext;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.uc_accounting_consultation_text_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new KnowledgeViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, String model, int position) {
        // Only casts the holder; the string model is never written to a view, so each row shows
        // the layout unchanged.
        KnowledgeViewHolder holder = (KnowledgeViewHolder) viewHolder;

    }

    /**
     * Wraps the inflated row without looking up or keeping any of its child views.
     */
    private class KnowledgeViewHolder extends BaseRecyclerViewHolder {
        public KnowledgeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
