/*
 * Lists published messages to choose from, each row showing a title, a publish time and a detail
 * button, with a footer row for null entries and an empty-state row that offers cancel and release
 * actions. getItemViewType chooses the row type, initItemView and initViewHolder build the
 * matching layout and holder, and bindViewHolder wires clicks to two listeners that the host
 * supplies through the setters. Both listeners must be set before rows are tapped, since the click
 * handlers call them without a null check.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.bean.ExtendBean;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;
import com.tordaVia.app.widget.FooterViewHolder;

import java.util.List;

/**
 * Description:选择发布消息
 */

public class Adp_Frg_Choose_Extend_Msg_Rls_List extends BaseRecyclerViewAdapter<ExtendBean> {

    Context mContext;
    /**
     * Receives taps on a row's detail button together with that row's position.
     */
    OnItemViewWidgetClickListener mOnItemViewWidgetClickListener;
    /**
     * Receives taps on the empty-state row's cancel and release links; it gets only the view, so
     * the receiver tells the two apart by that view.
     */
    OnEmptyViewWidgetClickListener mOnEmptyViewWidgetClickListener;

    public Adp_Frg_Choose_Extend_Msg_Rls_List(Context context, List<ExtendBean> list){
        super(context, list);
        mContext=context;
    }

    // 1017: empty view, 1018: footer (null item)
    @Override
    public int getItemViewType(int position) {
        // Returned before mList.get so the single placeholder row of an empty list never indexes
        // into it.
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
        // Any type other than footer or empty falls through to the message row layout; the empty
        // state here uses uc_no_extending_data_view rather than the generic no-data layout.
        return   viewType ==Constants.TYPE_FOOTER?
                LayoutInflater.from(mContext).inflate(R.layout.uc_listview_footer, parent, false)
                :viewType==Constants.EMPTY_VIEW?
                LayoutInflater.from(mContext).inflate(R.layout.uc_no_extending_data_view, parent, false)
                :LayoutInflater.from(mContext).inflate(R.layout.uc_choose_extend_msg_rls_item,parent,false);
    }

    @Override
    public int getItemCount() {
        // Keeps one row for an empty list so the empty-state layout, with its two actions, is
        // shown.
        return mList.size()==0?1:super.getItemCount();
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return viewType ==Constants.TYPE_FOOTER?new FooterViewHolder(view)
                :viewType ==Constants.EMPTY_VIEW?new EmptyExtendViewHolder(view):new RlsMsgViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, ExtendBean model, final int position) {
        if(viewHolder instanceof  RlsMsgViewHolder){
            RlsMsgViewHolder holder = (RlsMsgViewHolder) viewHolder;
            holder.mTitleTv.setText(model.getTitle());
            holder.mTimeTv.setText("发布于：" + model.getPublishTime());
            // position is captured at bind time, so the callback gets the index the row had when
            // it was last bound.
            holder.mDetailBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemViewWidgetClickListener.onItemViewWidgetClick(v,position);
                }
            });
        }else if(viewHolder instanceof EmptyExtendViewHolder){
            EmptyExtendViewHolder holder = (EmptyExtendViewHolder) viewHolder;
            // An empty click listener makes the whole empty row clickable, so taps on it outside
            // the two links are taken by the row and do nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            holder.mCancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnEmptyViewWidgetClickListener.onEmptyViewWidgetClick(v);
                }
            });
            holder.mReleaseTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnEmptyViewWidgetClickListener.onEmptyViewWidgetClick(v);
                }
            });

        }
    }

    private class RlsMsgViewHolder extends BaseRecyclerViewHolder {

        TextView mTitleTv;
        TextView mTimeTv;
        Button mDetailBt;

        public RlsMsgViewHolder(View itemView) {
            super(itemView);
            mTitleTv= (TextView) itemView.findViewById(R.id.extending_rls_msg_item_title_tv);
            mTimeTv= (TextView) itemView.findViewById(R.id.extending_rls_msg_item_rls_time_tv);
            mDetailBt= (Button) itemView.findViewById(R.id.extending_rls_msg_item_detail_bt);
        }
    }

    /**
     * Holds the empty-state row's two links; both forward to the same callback.
     */
    private class EmptyExtendViewHolder extends BaseRecyclerViewHolder {
        TextView mCancelTv;
        TextView mReleaseTv;
        public EmptyExtendViewHolder(View itemView) {
            super(itemView);
            mCancelTv= (TextView) itemView.findViewById(R.id.cancel_rls_msg_tv);
            mReleaseTv= (TextView) itemView.findViewById(R.id.rls_msg_tv);
        }
    }

    public void setItemViewWidgetClickListener(OnItemViewWidgetClickListener clickListener){
        mOnItemViewWidgetClickListener=clickListener;
    }

    public void setOnEmptyViewWidgetClickListener(OnEmptyViewWidgetClickListener clickListener){
        mOnEmptyViewWidgetClickListener=clickListener;
    }

    public interface  OnItemViewWidgetClickListener {
        void onItemViewWidgetClick(View view, int position);
    }

    public interface  OnEmptyViewWidgetClickListener {
        void onEmptyViewWidgetClick(View view);
    }

}
