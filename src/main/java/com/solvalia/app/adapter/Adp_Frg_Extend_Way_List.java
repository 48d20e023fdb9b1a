/*
 * Shows a plain list of promotion-way names, one text row per string, with no footer or
 * empty-state row. initViewHolder returns an anonymous holder with no fields, so bindViewHolder
 * looks up the name view on each bind and sets the string on it.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

public class Adp_Frg_Extend_Way_List extends BaseRecyclerViewAdapter<String> {

    Context mContext;

    public Adp_Frg_Extend_Way_List(Context context, List<String> list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {

        return LayoutInflater.from(mContext).inflate(R.layout.uc_extend_way_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new BaseRecyclerViewHolder(view) {  };
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, String model, int position) {
        // The id must exist in uc_extend_way_item, since this lookup runs against the inflated
        // row.
        TextView item_name = (TextView) viewHolder.itemView.findViewById(R.id.extend_way_item_name_tv);
        item_name.setText(model);
    }

}
