/*
 * Shows each string of the list as one text row, using a single layout and a holder with no fields
 * of its own.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

/**
 * Description:　发布方式列表
 */

public class Adp_Frg_Extend_Way_List extends BaseRecyclerViewAdapter<String> {

    Context mContext;

    public Adp_Frg_Extend_Way_List(Context context, List<String> list){
        super(context, list);
        mContext=context;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever viewType is passed.
        return LayoutInflater.from(mContext).inflate(R.layout.uc_extend_way_item,parent,false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        // An empty anonymous subclass is enough because bindViewHolder finds its TextView through
        // itemView on each bind rather than storing it.
        return new BaseRecyclerViewHolder(view) {};
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, String model, int position) {
        TextView item_name = (TextView) viewHolder.itemView.findViewById(R.id.extend_way_item_name_tv);
        item_name.setText(model);
    }

}
