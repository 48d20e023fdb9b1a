/*
 * Lists promotion items in a RecyclerView, each row showing an image, a title and two actions,
 * pause-or-start and delete. A null entry becomes a load-more footer, and an empty list shows one
 * empty-state row. Row count and type follow the empty-first, null-means-footer scheme, and
 * initItemView and initViewHolder turn the type into a layout and holder. Both action taps go to
 * one caller-set listener along with the row position, and the caller tells the actions apart by
 * the tapped View.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.bean.ExtendBean;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.widget.BaseRecyclerViewHolder;
import com.solvalia.app.widget.EmptyViewHolder;
import com.solvalia.app.widget.FooterViewHolder;

import java.util.List;

public class Adp_Frg_Extend_Item_List extends BaseRecyclerViewAdapter<ExtendBean> {

    Context mContext;

    public Adp_Frg_Extend_Item_List(Context mContext, List<ExtendBean> mList) {
        super(mContext, mList);
        this.mContext = mContext;
    }

    /**
     * Set through setItemViewWidgetClickListener and read without a null check in the click
     * handler, so it must be set before rows are tapped.
     */
    OnItemViewWidgetClickListener mOnItemViewWidgetClickListener;
    // 1017: empty view, 1018: load-more footer
    @Override
    public int getItemViewType(int position) {
        // An empty list gives EMPTY_VIEW at position 0; otherwise a null entry gives TYPE_FOOTER
        // and a bean gives the base adapter's type.
        return mList.size() == 0 ? Constants.EMPTY_VIEW : mList.get(position) != null ? super.getItemViewType(position) : Constants.TYPE_FOOTER;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        View view = null;
        if(viewType == Constants.TYPE_FOOTER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_listview_footer, parent, false);
        } else if(viewType == Constants.EMPTY_VIEW) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_no_data_view, parent, false);
        } else{
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_extend_list_item, parent, false);
        }
        return view;
    }


    @Override
    public int getItemCount() {
        // An empty list reports one row so the empty-state view can show; for example 0 items give
        // 1 row.
        return mList.size() == 0 ? 1 : super.getItemCount();
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        // Must match initItemView's choice, since ExtendListItemHolder looks up ids from the item
        // layout only.
        return   viewType == Constants.TYPE_FOOTER?new FooterViewHolder(view):
                viewType == Constants.EMPTY_VIEW?new EmptyViewHolder(view): new ExtendListItemHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, ExtendBean model,final int position) {
        if (viewHolder instanceof ExtendListItemHolder){
            ExtendListItemHolder holder = (ExtendListItemHolder) viewHolder;
            holder.mTitleTv.setText(model.getTitle());

            // If the photo fails to load, Glide shows extend_default_img in its place.
            Glide.with(mContext).load(model.getPhoto()).error(R.mipmap.extend_default_img).into(holder.mImgIv);

            // The value "1" shows "暂停" (Pause) and "2" shows "开始" (Start); any other value sets no
            // text on this view.
            String extendUseable= model.getExtendUseable();
            if ("1".equals(extendUseable)){
                holder.mPauseStartTv.setText("暂停");
            }else if("2".equals(extendUseable)){
                holder.mPauseStartTv.setText("开始");
            }
            // One listener serves both action views and captures this bind's position, so the
            // callback gets the row position plus the tapped view.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemViewWidgetClickListener.onItemViewWidgetClick(v,position);
                }
            };
            holder.mPauseStartTv.setOnClickListener(clickListener);
            holder.mDeleteTv.setOnClickListener(clickListener);

        } else if(viewHolder instanceof EmptyViewHolder){
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) viewHolder;
            // A custom message is used only when one is set and the list is empty. Every other
            // case shows the fixed default text.
            if (TextUtils.isEmpty(getmEmtyMsg())) {
                emptyViewHolder.mEmtyTextTv.setText("没有数据");
            } else {
                if (mList.size() != 0) {
                    emptyViewHolder.mEmtyTextTv.setText("没有数据");
                } else {
                    emptyViewHolder.mEmtyTextTv.setText(getmEmtyMsg());
                }
            }
            // The empty row is made non-clickable after binding because there is no item behind
            // it.
            emptyViewHolder.itemView.setClickable(false);
        }
    }

    public void setItemViewWidgetClickListener(OnItemViewWidgetClickListener mOnItemViewWidgetClickListener) {
        this.mOnItemViewWidgetClickListener = mOnItemViewWidgetClickListener;
    }

    /**
     * Holder for the item layout; its views are looked up once per created row.
     */
    private class ExtendListItemHolder extends BaseRecyclerViewHolder{

        ImageView mImgIv;
        TextView mTitleTv;
        TextView mPauseStartTv;
        TextView mDeleteTv;

        public ExtendListItemHolder(View itemView) {
            super(itemView);
            mImgIv = (ImageView) itemView.findViewById(R.id.extend_item_img_iv);
            mTitleTv = (TextView) itemView.findViewById(R.id.extend_item_title_tv);
            mPauseStartTv = (TextView) itemView.findViewById(R.id.extend_item_pause_or_start_tv);
            mDeleteTv = (TextView) itemView.findViewById(R.id.extend_item_delete_tv);
        }
    }

    public interface OnItemViewWidgetClickListener{
        void onItemViewWidgetClick(View v, int position);
    }
}
