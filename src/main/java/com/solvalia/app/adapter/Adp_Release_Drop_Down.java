/*
 * Shows a plain list of strings in a drop-down and remembers the one the caller marks as selected
 * by position.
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

public class Adp_Release_Drop_Down extends BaseRecyclerViewAdapter<String> {

    private Context mContext;
    /**
     * Holds the same list reference passed to the base adapter and is used to look up the
     * selection.
     */
    private List<String> mList;
    /**
     * Starts empty, so getSelectString returns an empty string until setSelectString runs.
     */
    private String mSelectString = "";
    public Adp_Release_Drop_Down(Context context, List<String> list) {
        super(context, list);
        mContext = context;
        mList = list;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.uc_drop_down_text_item,parent,false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new MyViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, String model, int position) {
        MyViewHolder myViewHolder = (MyViewHolder)viewHolder;
        // Each string is shown as is in the row's name view.
        myViewHolder.mNameTv.setText(model);
    }
    private class MyViewHolder extends BaseRecyclerViewHolder {

        private TextView mNameTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.type_condition_name_tv);
        }
    }

    public String getSelectString() {
        return mSelectString;
    }

    public void setSelectString(int pos) {
        // pos indexes this list. A value outside 0 to size minus 1 makes List.get throw.
        mSelectString = mList.get(pos);
    }
}
