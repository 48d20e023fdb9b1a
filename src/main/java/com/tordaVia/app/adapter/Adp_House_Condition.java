/*
 * Presents a list of strings through BaseRecyclerViewAdapter. Each row inflates one text item
 * layout and is wrapped in a holder that keeps no view references.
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

public class Adp_House_Condition extends BaseRecyclerViewAdapter<String> {

    private Context mContext;

    public Adp_House_Condition(Context mContext, List<String> mList) {
        super(mContext, mList);
        this.mContext = mContext;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params to the
        // row's root without adding the row. RecyclerView adds the row itself.
        return LayoutInflater.from(mContext).inflate(R.layout.uc_house_text_condition_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, String data, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
    }


    class ViewHolder extends BaseRecyclerViewHolder {


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
