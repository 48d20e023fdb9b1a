/*
 * Lists the user's own published posts. Each row's status string decides which of the edit, renew
 * and share buttons appear. Besides normal rows it produces two other kinds: a single empty-state
 * row when the list has no items, and a footer row for each null entry in the list. All button
 * clicks go through one shared click listener. That listener reads the row position from the
 * button's tag and forwards the view and position to the listener set with
 * setItemViewWidgetClickListener. The empty-state row offers a button that opens MainActivity.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.base.MainActivity;
import com.tordaVia.app.bean.MyReleaseBean;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;
import com.tordaVia.app.widget.EmptyViewHolder;
import com.tordaVia.app.widget.FooterViewHolder;

import java.util.List;

public class Adp_Release_Item_List extends BaseRecyclerViewAdapter<MyReleaseBean> {

    Context mContext;
    /**
     * Set from outside through setItemViewWidgetClickListener. The shared listener calls it
     * without a null check, so it must be set before any operate button can be clicked.
     */
    OnItemViewWidgetClickListener mOnItemViewWidgetClickListener;
    /**
     * Created once in the constructor and reused for every button on every row. It can tell rows
     * apart only through each view's tag.
     */
    View.OnClickListener mOnViewClickListener;

    public Adp_Release_Item_List(Context mContext, List<MyReleaseBean> mList) {
        super(mContext, mList);
        this.mContext = mContext;

        mOnViewClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag holds the position written during bind as an Integer. A view whose tag
                // was never set would make this cast fail.
                int position = (Integer) v.getTag();
                mOnItemViewWidgetClickListener.onItemViewWidgetClick(v, position);
            }
        };
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list, so that the empty-state view has a slot to appear in.
        return mList.size() > 0 ? mList.size() : 1;
    }

    //1017：空数据视图，1018：底部加载视图（列表中的null项）
    @Override
    public int getItemViewType(int position) {
        // This check must come first, because calling mList.get(0) on an empty list would throw.
        if (mList.size() == 0) {
            return Constants.EMPTY_VIEW;
        } else if (mList.get(position) == null) {
            // A null entry in the list marks the footer slot, for example a list of {post, post,
            // null} gives two rows and then a footer.
            return Constants.TYPE_FOOTER;
        } else {
            // Normal posts keep whatever type the base adapter assigns, which is what routes them
            // to the release item layout and holder.
            return super.getItemViewType(position);
        }
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        // The layout is chosen from the type returned by getItemViewType. Any type other than the
        // two special ones gets the normal post layout.
        if (viewType == Constants.EMPTY_VIEW) {
            return LayoutInflater.from(mContext).inflate(R.layout.uc_no_data_view, parent, false);
        } else if (viewType == Constants.TYPE_FOOTER) {
            return LayoutInflater.from(mContext).inflate(R.layout.uc_listview_footer, parent, false);
        }
        return LayoutInflater.from(mContext).inflate(R.layout.uc_release_list_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        // Holders must match the layouts picked in initItemView, because each holder looks up ids
        // that only exist in its own layout.
        if (viewType == Constants.TYPE_FOOTER) {
            return new FooterViewHolder(view);
        } else if (viewType == Constants.EMPTY_VIEW) {
            return new EmptyViewHolder(view);
        }
        return new ReleaseItemViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, MyReleaseBean model, int position) {
        // Each holder kind is bound on its own branch, since only the post holder has the status,
        // title and button views.
        if (viewHolder instanceof ReleaseItemViewHolder) {
            ReleaseItemViewHolder holder = (ReleaseItemViewHolder) viewHolder;
            //设置状态--option
            switch (model.getIdentity()) {
                case "0":
                    holder.mReleaseItemOperateAreaRl.setVisibility(View.GONE);
                    break;
                case "1":
                    holder.mReleaseItemOperateAreaRl.setVisibility(View.VISIBLE);
                    holder.mReleaseItemOperateExtendTv.setVisibility(View.GONE);
                    holder.mReleaseItemOperateShareTv.setVisibility(View.VISIBLE);

                    // Both listener and tag are reassigned on each bind, so a recycled row reports
                    // its current position and not the one it was first bound at.
                    holder.mReleaseItemOperateEditTv.setOnClickListener(mOnViewClickListener);
                    // The renew button receives a listener and tag here even though it was just
                    // set to GONE, so it cannot be clicked while hidden.
                    holder.mReleaseItemOperateExtendTv.setOnClickListener(mOnViewClickListener);
                    holder.mReleaseItemOperateShareTv.setOnClickListener(mOnViewClickListener);

                    holder.mReleaseItemOperateEditTv.setTag(position);
                    holder.mReleaseItemOperateExtendTv.setTag(position);
                    holder.mReleaseItemOperateShareTv.setTag(position);
                    break;
                case "2":
                    holder.mReleaseItemOperateAreaRl.setVisibility(View.VISIBLE);
                    holder.mReleaseItemOperateExtendTv.setVisibility(View.GONE);
                    holder.mReleaseItemOperateShareTv.setVisibility(View.GONE);

                    holder.mReleaseItemOperateEditTv.setOnClickListener(mOnViewClickListener);
                    // Only the edit button gets a fresh tag for this status. The share and renew
                    // buttons are hidden, so their old tags are never read.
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
                default:
                    break;
            }
            //设置状态--状态
            holder.mReleaseItemStatusTv.setText(model.getIdentityName());

            //设置标题和图片和日期
            holder.mReleaseItemTitleTv.setText(model.getTitle());
            // The placeholder shows while the photo loads. No error image is set for this row
            // type.
            Glide.with(mContext)
                    .load(model.getPhoto())
                    .placeholder(R.mipmap.img_default)
                    .into(holder.mReleaseItemImgIv);
            holder.mReleaseItemPostDateTv.setText(model.getPublishTime());

        } else if (viewHolder instanceof EmptyViewHolder) {
            EmptyViewHolder holder = (EmptyViewHolder) viewHolder;
            // The empty state is shared between screens through EmptyViewHolder, so this text and
            // the option button are set again on every bind.
            holder.mEmtyTextTv.setText("您还没有发布信息哟~立马去");
            holder.mEmtyOptionTv.setVisibility(View.VISIBLE);
            holder.mEmtyOptionTv.setText("发布");

            holder.mEmtyOptionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens MainActivity from the adapter's context and passes
                    // "choose_frg_position" = 2 as an extra.
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("choose_frg_position", 2);
                    mContext.startActivity(intent);
                }
            });
        } else if (viewHolder instanceof FooterViewHolder) {
            //什么都不用写
        }
    }

    public void setItemViewWidgetClickListener(OnItemViewWidgetClickListener clickListener) {
        mOnItemViewWidgetClickListener = clickListener;
    }

    /**
     * The view passed is the clicked button, so one callback can tell edit, renew and share apart
     * by the view's id.
     */
    public interface OnItemViewWidgetClickListener {
        public void onItemViewWidgetClick(View view, int position);
    }

    private class ReleaseItemViewHolder extends BaseRecyclerViewHolder {

        private TextView mReleaseItemTitleTv;
        private TextView mReleaseItemStatusTv;
        private TextView mReleaseItemPostDateTv;
        private ImageView mReleaseItemImgIv;
        private RelativeLayout mReleaseItemOperateAreaRl;

        private TextView mReleaseItemOperateEditTv;  //编辑
        private TextView mReleaseItemOperateExtendTv;  //续费
        private TextView mReleaseItemOperateShareTv;   //分享


        public ReleaseItemViewHolder(View itemView) {
            super(itemView);
            mReleaseItemImgIv = (ImageView) itemView.findViewById(R.id.release_item_img_iv);
            mReleaseItemTitleTv = (TextView) itemView.findViewById(R.id.release_item_title_tv);
            mReleaseItemPostDateTv = (TextView) itemView.findViewById(R.id.release_item_time_tv);
            mReleaseItemOperateExtendTv = (TextView) itemView.findViewById(R.id.release_item_extend_operate_tv);
            mReleaseItemStatusTv = (TextView) itemView.findViewById(R.id.release_item_status_tv);
            mReleaseItemOperateAreaRl = (RelativeLayout) itemView.findViewById(R.id.release_item_operate_area_rl);
            mReleaseItemOperateEditTv = (TextView) itemView.findViewById(R.id.release_item_edit_operate_tv);
            mReleaseItemOperateShareTv = (TextView) itemView.findViewById(R.id.release_item_share_operate_tv);
        }
    }
}
