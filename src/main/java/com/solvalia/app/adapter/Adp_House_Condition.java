/*
 * Adapts a list of strings to BaseRecyclerViewAdapter, giving each one a row inflated from a fixed
 * text item layout. The base class callbacks initItemView, initViewHolder and bindViewHolder
 * supply the view, the holder and the binding. Binding here fills nothing from the string, so each
 * row shows only what the layout itself holds.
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

public class Adp_House_Condition extends BaseRecyclerViewAdapter<String> {

    private Context mContext;

    public Adp_House_Condition(Context context, List<String> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.uc_house_text_condition_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, final String model, int position) {
        // The holder is only cast; neither the model nor the position is read.
        ViewHolder holder = (ViewHolder) viewHolder;
    }


    class ViewHolder extends BaseRecyclerViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
