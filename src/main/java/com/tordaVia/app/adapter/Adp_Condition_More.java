/*
 * Renders one child option per row of a "more" filter popup, using the uc_type_condition_item
 * layout; the query-more adapters below create one per row and hand it a list they share.
 * bindViewHolder colours the row picked through selectedItem with the given colour resource and
 * every other row with color_666666. Each row shows the option key, with "&" stripped when isCut
 * is 0.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.bean.condition.RegionBean;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

public class Adp_Condition_More extends BaseRecyclerViewAdapter<RegionBean> {

    private Context mContext;
    /**
     * -1 matches no position, so nothing is highlighted until selectedItem is called; mResId is
     * read only for the row equal to mSelectedItem.
     */
    private int mSelectedItem=-1,mResId;
    public Adp_Condition_More(Context context, List<RegionBean> list) {
        super(context, list);
        this.mContext =context;
    }
    /**
     * Only stores the choice without notifying, so the highlight appears the next time rows are
     * bound.
     */
    public void selectedItem(int positon,int resId){
        mSelectedItem=positon;
        mResId=resId;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.uc_type_condition_item,parent,false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, RegionBean data, int position) {
      ViewHolder holder = (ViewHolder) viewHolder;
        // Both branches set a colour, so a recycled row that was highlighted before is reset to
        // grey.
        if (mSelectedItem==position){
            holder.type_condition_name_tv.setTextColor(mContext.getResources().getColor(mResId));
        }else {
            holder.type_condition_name_tv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
        // Example: with isCut 0 a key "a&b" shows as "ab"; any other isCut value shows the key
        // unchanged.
        if (data.getIsCut()==0){
            holder.type_condition_name_tv.setText(data.getKey().replace("&",""));
        }else {
            holder.type_condition_name_tv.setText(data.getKey());
        }
    }

    private class  ViewHolder extends BaseRecyclerViewHolder{
        TextView type_condition_name_tv;
       public ViewHolder(View itemView) {
           super(itemView);
           type_condition_name_tv=itemView.findViewById(R.id.type_condition_name_tv);
       }
   }
}
