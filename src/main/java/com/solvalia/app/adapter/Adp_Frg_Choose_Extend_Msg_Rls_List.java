/*
 * Fills a RecyclerView with published promotion messages, each showing a title, a publish time and
 * a detail button. A null entry becomes a load-more footer, and an empty list shows an empty-state
 * row with two actions. Row count and kind follow the empty-first, null-means-footer scheme, and
 * initItemView and initViewHolder turn a type into a layout and holder. Clicks are only forwarded:
 * the detail button goes to the item-widget listener with its row position, and both empty-state
 * actions go to the empty-view listener, so the host must register both setters before rows are
 * tapped.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.bean.ExtendBean;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.widget.BaseRecyclerViewHolder;
import com.solvalia.app.widget.FooterViewHolder;

import java.util.List;

public class Adp_Frg_Choose_Extend_Msg_Rls_List extends BaseRecyclerViewAdapter<ExtendBean> {

    Context mContext;

    public Adp_Frg_Choose_Extend_Msg_Rls_List(Context context, List<ExtendBean> list) {
        super(context, list);
        this.mContext = context;
    }
    /**
     * Receives detail-button taps; it is read without a null check inside the click handler, so it
     * must be set before a tap.
     */
    OnItemViewWidgetClickListener mOnItemViewWidgetClickListener;

    // 1017: empty view, 1018: load-more footer
    @Override
    public int getItemViewType(int position) {
        return mList.size() == 0 ? Constants.EMPTY_VIEW : mList.get(position) != null ? super.getItemViewType(position) : Constants.TYPE_FOOTER;

    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        // Any type other than footer or empty gets the message row layout, so a new row kind needs
        // a branch here and in initViewHolder.
        View view = null;
        if(viewType == Constants.TYPE_FOOTER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_listview_footer, parent, false);
        } else if(viewType == Constants.EMPTY_VIEW) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_no_extending_data_view, parent, false);
        } else{
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_choose_extend_msg_rls_item, parent, false);
        }
        return view;
    }


    @Override
    public int getItemCount() {
        // An empty list still reports one row for the empty-state view; otherwise the count comes
        // from the base adapter.
        return mList.size() == 0 ? 1 : super.getItemCount();
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        // Must stay in step with initItemView, since each holder looks up ids that exist only in
        // its own layout.
        return   viewType == Constants.TYPE_FOOTER?new FooterViewHolder(view):
                viewType == Constants.EMPTY_VIEW?new EmptyExtendViewHolder(view):
                        new RlsMsgViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, ExtendBean model, int position) {
        if (viewHolder instanceof RlsMsgViewHolder){
            RlsMsgViewHolder msgViewHolder = (RlsMsgViewHolder) viewHolder;
            msgViewHolder.mTitleTv.setText(model.getTitle());
            // The time is shown after the label "发布于：" ("Published at:").
            msgViewHolder.mTimeTv.setText("发布于："+model.getPublishTime());
            // A new listener is made on each bind and captures this row's position, so the
            // callback reports the position the row was last bound to.
            msgViewHolder.mDetailBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemViewWidgetClickListener.onItemViewWidgetClick(v,position);
                }
            });
        } else if (viewHolder instanceof EmptyExtendViewHolder){
            EmptyExtendViewHolder emptyExtendViewHolder = (EmptyExtendViewHolder) viewHolder;
            // A listener that does nothing still makes the empty row clickable, so taps on its
            // blank area are absorbed and dropped.
            emptyExtendViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Cancel and release both go to the same callback, and the host tells them apart by
            // the View passed in.
            emptyExtendViewHolder.mCancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnEmptyViewWidgetClickListener.onEmptyViewWidgetClick(v);
                }
            });
            emptyExtendViewHolder.mReleaseTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnEmptyViewWidgetClickListener.onEmptyViewWidgetClick(v);
                }
            });
        }
    }

    public void setItemViewWidgetClickListener(OnItemViewWidgetClickListener clickListener){
        this.mOnItemViewWidgetClickListener = clickListener;
    }

    public interface OnItemViewWidgetClickListener{
        void onItemViewWidgetClick(View v, int position);
    }

    private class RlsMsgViewHolder extends BaseRecyclerViewHolder {

        TextView mTitleTv;
        TextView mTimeTv;
        Button mDetailBt;

        public RlsMsgViewHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.extending_rls_msg_item_title_tv);
            mTimeTv = (TextView) itemView.findViewById(R.id.extending_rls_msg_item_rls_time_tv);
            mDetailBt = (Button) itemView.findViewById(R.id.extending_rls_msg_item_detail_bt);
        }
    }

    /**
     * Receives the empty-state cancel and release taps; like the item listener, it is read without
     * a null check.
     */
    OnEmptyViewWidgetClickListener mOnEmptyViewWidgetClickListener;

    public void setOnEmptyViewWidgetClickListener(OnEmptyViewWidgetClickListener clickListener) {
        mOnEmptyViewWidgetClickListener = clickListener;
    }

    public interface OnEmptyViewWidgetClickListener{
        void onEmptyViewWidgetClick(View v);
    }

    private class EmptyExtendViewHolder extends BaseRecyclerViewHolder{
        TextView mCancelTv;
        TextView mReleaseTv;

        public EmptyExtendViewHolder(View itemView) {
            super(itemView);
            mCancelTv = (TextView) itemView.findViewById(R.id.cancel_rls_msg_tv);
            mReleaseTv = (TextView) itemView.findViewById(R.id.rls_msg_tv);
        }
    }
}
