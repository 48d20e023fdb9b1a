/*
 * Lists the user's published posts with per-post action buttons, an empty-state row and a footer
 * row. getItemCount and getItemViewType turn the data list into rows: an empty list becomes a
 * single empty row, a null entry becomes the footer, and any other entry becomes a post row.
 * initItemView and initViewHolder choose the layout and holder by that type, and bindViewHolder
 * fills each holder. All button taps share one click listener, which reads the row position stored
 * in the button's tag and passes the view and position to the listener set from outside.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.MainActivity;
import com.solvalia.app.bean.MyReleaseBean;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.widget.BaseRecyclerViewHolder;
import com.solvalia.app.widget.EmptyViewHolder;
import com.solvalia.app.widget.FooterViewHolder;

import java.util.List;

public class Adp_Release_Item_List extends BaseRecyclerViewAdapter<MyReleaseBean> {

    Context mContext;
    /**
     * Must be set through setItemViewWidgetClickListener before any action button is tapped,
     * because the shared click handler calls it without a null check.
     */
    OnItemViewWidgetClickListener mOnItemViewWidgetClickListener;
    View.OnClickListener mOnViewClickListener;

    public Adp_Release_Item_List(Context context, List<MyReleaseBean> list) {
        super(context, list);
        mContext = context;
        // One listener instance serves every button in every row. It takes the row position from
        // the view's tag, not from a captured variable, so each bind must set the tag again.
        mOnViewClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                mOnItemViewWidgetClickListener.onItemViewWidgetClick(v,position);
            }
        };
    }

    @Override
    public int getItemCount() {
        // Reports 1 for an empty list so the empty-state row still gets a slot. With 3 posts it
        // reports 3.
        return mList.size() > 0 ? mList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 1017: empty view, 1018: footer
        if (mList.size() == 0) {
            return Constants.EMPTY_VIEW;
        } else {
            // A null entry marks the footer row. For example, 10 posts plus a trailing null give
            // 11 rows, and the last one is the footer.
            if (mList.get(position) != null) {
                return super.getItemViewType(position);
            } else {
                return Constants.TYPE_FOOTER;
            }
        }
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        if (viewType == Constants.EMPTY_VIEW) {
            return LayoutInflater.from(mContext).inflate(R.layout.uc_no_data_view, parent, false);
        } else if (viewType == Constants.TYPE_FOOTER) {
            return LayoutInflater.from(mContext).inflate(R.layout.uc_listview_footer, parent, false);
        } else {
            return LayoutInflater.from(mContext).inflate(R.layout.uc_release_list_item,parent,false);
        }
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        if(viewType == Constants.TYPE_FOOTER){
            return new FooterViewHolder(view);
        }else if(viewType == Constants.EMPTY_VIEW){
            return new EmptyViewHolder(view);
        }else{
            return new ReleaseItemViewHolder(view);
        }
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, MyReleaseBean model, int position) {
        // The branch is chosen by holder type, not by the model, and only post rows have fields to
        // fill.
        if (viewHolder instanceof ReleaseItemViewHolder) {
            ReleaseItemViewHolder holder = (ReleaseItemViewHolder) viewHolder;

            // The identity string decides which actions show. 0 hides the whole action area, 1 and
            // 3 show edit and share, and 2 shows only edit. The extend button stays hidden
            // whenever the area is shown. Any other value matches no case and leaves visibility as
            // it was last set on the recycled view.
            switch (model.getIdentity()){
                case  "0":
                    holder.mReleaseItemOperateAreaRl.setVisibility(View.GONE);
                    break;

                case "1":
                    holder.mReleaseItemOperateAreaRl.setVisibility(View.VISIBLE);
                    holder.mReleaseItemOperateExtendTv.setVisibility(View.GONE);
                    holder.mReleaseItemOperateShareTv.setVisibility(View.VISIBLE);
                    holder.mReleaseItemOperateEditTv.setOnClickListener(mOnViewClickListener);
                    holder.mReleaseItemOperateExtendTv.setOnClickListener(mOnViewClickListener);
                    holder.mReleaseItemOperateShareTv.setOnClickListener(mOnViewClickListener);
                    // The tags carry the position so the shared listener can report which row was
                    // tapped. They are rewritten on every bind because rows are recycled.
                    holder.mReleaseItemOperateEditTv.setTag(position);
                    holder.mReleaseItemOperateExtendTv.setTag(position);
                    holder.mReleaseItemOperateShareTv.setTag(position);
                    break;

                case "2":
                    holder.mReleaseItemOperateAreaRl.setVisibility(View.VISIBLE);
                    holder.mReleaseItemOperateExtendTv.setVisibility(View.GONE);
                    holder.mReleaseItemOperateShareTv.setVisibility(View.GONE);
                    holder.mReleaseItemOperateEditTv.setOnClickListener(mOnViewClickListener);
                    holder.mReleaseItemOperateEditTv.setTag(position);

                    break;

                case "3":
                    holder.mReleaseItemOperateAreaRl.setVisibility(View.VISIBLE);
                    holder.mReleaseItemOperateShareTv.setVisibility(View.VISIBLE);
                    holder.mReleaseItemOperateExtendTv.setVisibility(View.GONE);
                    holder.mReleaseItemOperateEditTv.setOnClickListener(mOnViewClickListener);
                    holder.mReleaseItemOperateShareTv.setOnClickListener(mOnViewClickListener);
                    holder.mReleaseItemOperateEditTv.setTag(position);
                    holder.mReleaseItemOperateShareTv.setTag(position);

                    break;
            }
            holder.mReleaseItemStatusTv.setText(model.getIdentityName());
            holder.mReleaseItemTitleTv.setText(model.getTitle());
            // The default image shows while the photo loads.
            Glide.with(mContext).load(model.getPhoto()).placeholder(R.mipmap.img_default).into(holder.mReleaseItemImgIv);
            holder.mReleaseItemPostDateTv.setText(model.getPublishTime());
        } else if (viewHolder instanceof EmptyViewHolder) {
            EmptyViewHolder holder = (EmptyViewHolder) viewHolder;
            holder.mEmtyTextTv.setText("您还没有发布信息哟~立马去");
            holder.mEmtyOptionTv.setVisibility(View.VISIBLE);
            holder.mEmtyOptionTv.setText("发布");
            holder.mEmtyOptionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //启动发布栏目
                    Intent intent = new Intent(mContext, MainActivity.class);
                    // Passes position 2 under the choose_frg_position key for MainActivity to
                    // read.
                    intent.putExtra("choose_frg_position",2);
                    mContext.startActivity(intent);
                }
            });

        } else if (viewHolder instanceof FooterViewHolder) {
            // The footer row has no data to bind.
            return;
        }
    }

    public void setItemViewWidgetClickListener(OnItemViewWidgetClickListener clickListener){
        mOnItemViewWidgetClickListener = clickListener;
    }
    /**
     * Receives the tapped button itself and the row position taken from its tag.
     */
    public interface OnItemViewWidgetClickListener {
        void onItemViewWidgetClick(View view, int position);
    }
    /**
     * Finds the image, title, date, status and action views once for each inflated post row.
     */
    private class ReleaseItemViewHolder extends BaseRecyclerViewHolder {

        private ImageView mReleaseItemImgIv;
        private TextView mReleaseItemTitleTv;
        private TextView mReleaseItemPostDateTv;
        private TextView mReleaseItemOperateExtendTv;
        private TextView mReleaseItemStatusTv;
        private RelativeLayout mReleaseItemOperateAreaRl;
        private TextView mReleaseItemOperateEditTv;
        private TextView mReleaseItemOperateShareTv;


        public ReleaseItemViewHolder(View itemView) {
            super(itemView);
            mReleaseItemImgIv = (ImageView) itemView.findViewById(R.id.release_item_img_iv);
            mReleaseItemTitleTv = (TextView) itemView.findViewById(R.id.release_item_title_tv);
            mReleaseItemPostDateTv = (TextView) itemView.findViewById(R.id.release_item_time_tv);
            mReleaseItemOperateExtendTv = (TextView) itemView.findViewById(R.id.release_item_extend_operate_tv);
            mReleaseItemStatusTv = (TextView) itemView.findViewById(R.id.release_item_status_tv);
            mReleaseItemOperateAreaRl = (RelativeLayout)itemView.findViewById(R.id.release_item_operate_area_rl);
            mReleaseItemOperateEditTv = (TextView)itemView.findViewById(R.id.release_item_edit_operate_tv);
            mReleaseItemOperateShareTv = (TextView)itemView.findViewById(R.id.release_item_share_operate_tv);
        }
    }

}
