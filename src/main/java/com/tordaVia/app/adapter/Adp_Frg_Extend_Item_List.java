/*
 * Lists the user's own published items, each row with an image, a title, a pause/start control and
 * a delete control, plus a footer row for null entries and an empty-state row. The row type from
 * getItemViewType decides which layout initItemView inflates and which holder initViewHolder
 * builds. bindViewHolder then fills the holder and routes both controls to the single item
 * listener set through setItemViewWidgetClickListener, which must be set before any control is
 * tapped.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.bean.ExtendBean;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;
import com.tordaVia.app.widget.EmptyViewHolder;
import com.tordaVia.app.widget.FooterViewHolder;

import java.util.List;

/**
 * Description:　我的发布列表
 */

public class Adp_Frg_Extend_Item_List extends BaseRecyclerViewAdapter<ExtendBean> {

    Context mContext;
    OnItemViewWidgetClickListener mOnItemViewWidgetClickListener;

    public Adp_Frg_Extend_Item_List(Context context, List<ExtendBean> list){
        super(context, list);
        mContext=context;
    }

    // 1017: empty view, 1018: footer (null item)
    @Override
    public int getItemViewType(int position) {
        // Checked before mList.get because the one row shown for an empty list is position 0.
        if(mList.size()==0){
            return  Constants.EMPTY_VIEW;
        }
        if(mList.get(position)!=null){
            return super.getItemViewType(position);
        }
        return Constants.TYPE_FOOTER;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return   viewType ==Constants.TYPE_FOOTER?
                LayoutInflater.from(mContext).inflate(R.layout.uc_listview_footer, parent, false)
                :viewType==Constants.EMPTY_VIEW?
                LayoutInflater.from(mContext).inflate(R.layout.uc_no_data_view, parent, false)
                :LayoutInflater.from(mContext).inflate(R.layout.uc_extend_list_item,parent,false);
    }

    @Override
    public int getItemCount() {
        // One row when empty, so the message set in bindViewHolder's empty branch is visible.
        return mList.size()==0?1:super.getItemCount();
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return viewType ==Constants.TYPE_FOOTER?new FooterViewHolder(view)
                :viewType ==Constants.EMPTY_VIEW?new EmptyViewHolder(view):new ExtendListItemHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, ExtendBean model, final int position) {
        if(viewHolder instanceof  ExtendListItemHolder){
            ExtendListItemHolder holder = (ExtendListItemHolder) viewHolder;
            holder.mTitleTv.setText(model.getTitle());
            // Shows extend_default_img when the photo fails to load.
            Glide.with(mContext)
                    .load(model.getPhoto())
                    .error(R.mipmap.extend_default_img)
                    .into(holder.mImgIv);
            // The label names the action a tap will take; any value other than "1" or "2" leaves
            // it untouched, so a reused row keeps the text of the item bound there before.
            String extendUseable = model.getExtendUseable();
            // "1": running, "2": paused
            if("1".equals(extendUseable)){
                holder.mPauseStartTv.setText("暂停");
            }else if("2".equals(extendUseable)){
                holder.mPauseStartTv.setText("开始");
            }
            // One listener serves both controls; the receiver tells pause/start from delete by the
            // view it gets, and position is the index at bind time.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemViewWidgetClickListener.onItemViewWidgetClick(v,position);
                }
            };
            holder.mPauseStartTv.setOnClickListener(clickListener);
            holder.mDeleteTv.setOnClickListener(clickListener);
        }else if(viewHolder instanceof EmptyViewHolder){
            EmptyViewHolder holder = (EmptyViewHolder) viewHolder;
            // The custom message shows only when one is set and the list is empty, the only
            // state in which this row is bound. Otherwise it gets "没有数据".
            if(TextUtils.isEmpty(getmEmtyMsg())) {
                holder.mEmtyTextTv.setText("没有数据");
            }else{
                if(mList.size()!=0){
                    holder.mEmtyTextTv.setText("没有数据");
                }else{
                    holder.mEmtyTextTv.setText(getmEmtyMsg());
                }
            }
            // Clears the row's clickable flag so the empty message does not react to taps.
            holder.itemView.setClickable(false);
        }
    }


    /**
     * Finds the row's image, title and two control views once, at creation.
     */
    private class ExtendListItemHolder extends BaseRecyclerViewHolder {
        ImageView mImgIv;
        TextView  mTitleTv;
        TextView  mPauseStartTv;
        TextView  mDeleteTv;

        public ExtendListItemHolder(View itemView) {
            super(itemView);
            mImgIv=(ImageView) itemView.findViewById(R.id.extend_item_img_iv);
            mTitleTv=(TextView)itemView.findViewById(R.id.extend_item_title_tv);
            mPauseStartTv=(TextView)itemView.findViewById(R.id.extend_item_pause_or_start_tv);
            mDeleteTv=(TextView) itemView.findViewById(R.id.extend_item_delete_tv);
        }
    }

    public void setItemViewWidgetClickListener(OnItemViewWidgetClickListener clickListener){
        mOnItemViewWidgetClickListener=clickListener;
    }

    /**
     * Implemented by the host to act on a row's pause/start or delete control.
     */
    public interface  OnItemViewWidgetClickListener{
        void onItemViewWidgetClick(View view,int position);
    }

}
