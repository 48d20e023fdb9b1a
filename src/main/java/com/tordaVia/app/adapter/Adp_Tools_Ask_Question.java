/*
 * Shows a list of strings, inflating the same item layout for every row. initViewHolder wraps each
 * row in a holder that looks up no views, and bindViewHolder casts the holder but sets no content,
 * so each row appears exactly as inflated.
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

public class Adp_Tools_Ask_Question extends BaseRecyclerViewAdapter<String> {
    /**
     * A separate copy of the context that hides the inherited mContext of the same name;
     * initItemView inflates through this field.
     */
    private Context mContext;

    /**
     * Takes a raw List, so element types are not checked at compile time.
     */
    public Adp_Tools_Ask_Question(Context context, List list) {
        super(context, list);
        mContext = context;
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
        ViewHolder holder = ((ViewHolder) viewHolder);
    }

    private class ViewHolder extends BaseRecyclerViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
