/*
 * Lists plain strings in a drop-down, one per row, and remembers the string at whichever position
 * the caller marks as selected. The selection lives only in this adapter and is read back with
 * getSelectString.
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

public class Adp_Release_Drop_Down extends BaseRecyclerViewAdapter<String> {

    private Context mContext;
    /**
     * This is the same list object passed to the base adapter, so setSelectString reads from
     * exactly the entries being shown.
     */
    private List<String> mList;
    /**
     * Starts as an empty string, so getSelectString returns "" rather than null before any row is
     * selected.
     */
    private String mSelectString = "";

    public Adp_Release_Drop_Down(Context mContext, List<String> mList) {
        super(mContext, mList);
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.uc_drop_down_text_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new MyViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, String model, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        myViewHolder.mNameTv.setText(model);
    }

    public String getSelectString() {
        return mSelectString;
    }

    public void setSelectString(int position) {
        // Copies the entry at that position. Later changes to the list do not change the stored
        // string.
        this.mSelectString = mList.get(position);
    }

    private class MyViewHolder extends BaseRecyclerViewHolder {
        private TextView mNameTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.type_condition_name_tv);
        }
    }
}
