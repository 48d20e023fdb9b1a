/*
 * Shows a list of strings, inflating uc_accounting_consultation_text_item for every row.
 * initViewHolder wraps each row in a KnowledgeViewHolder that looks up no views, and
 * bindViewHolder only casts the holder, so the string for a row is not written to any view.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

public class Adp_Tools_Knowledge extends BaseRecyclerViewAdapter<String> {
    /**
     * Hides the inherited mContext of the same name and is the context initItemView inflates with.
     */
    private Context mContext;

    public Adp_Tools_Knowledge(Context context, List<String> list) {
        super(context, list);
        mContext = context;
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
        KnowledgeViewHolder holder = (KnowledgeViewHolder) viewHolder;
    }


    /**
     * Holds only the item view; it keeps no child references for bindViewHolder to fill.
     */
    private class KnowledgeViewHolder extends BaseRecyclerViewHolder {

        public KnowledgeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
