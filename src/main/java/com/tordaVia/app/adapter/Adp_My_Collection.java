/*
 * Feeds a RecyclerView with saved items (CollectionBean). Each item row shows a title, a photo
 * loaded through Glide, a publish time, and share and delete buttons. The row kinds follow the
 * same scheme as the other list adapters: one no-data row for an empty list, a footer for a null
 * element, and an item row otherwise. Taps on share or delete are not handled here. They are
 * forwarded with the SHARE or DELETE code and the row position to the listener set through
 * setOnItemChildOptClickListener, which must be set before any such tap.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.bean.CollectionBean;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;
import com.tordaVia.app.widget.EmptyViewHolder;
import com.tordaVia.app.widget.FooterViewHolder;

import java.util.List;

public class Adp_My_Collection extends BaseRecyclerViewAdapter<CollectionBean> {
    /**
     * SHARE and DELETE are the codes passed as optType so the listener can tell which button was
     * tapped.
     */
    public static final int SHARE = 0;
    public static final int DELETE = 1;
    private OnItemChildOptClickListener mOnItemChildOptClickListener;
    /**
     * Only stored and returned through getTag and setTag; nothing else in this adapter reads it.
     */
    private int tag;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * optType is SHARE or DELETE, and position is the adapter position captured when the row was
     * bound.
     */
    public interface OnItemChildOptClickListener {
        void onItemChildOptClickListener(int optType, int position);
    }

    private Context mContext;

    public Adp_My_Collection(Context mContext, List<CollectionBean> mList) {
        super(mContext, mList);
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // Keeps one slot when the list is empty so the no-data row appears.
        return mList.size() > 0 ? mList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The empty test must come before mList.get, which would be out of range at position 0 of
        // an empty list.
        if (mList.size() == 0) {
            return Constants.EMPTY_VIEW;
        } else if (mList.get(position) == null) {
            return Constants.TYPE_FOOTER;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        // Empty is checked first, then footer, and anything else gets the collection row layout;
        // this order matches the holder choice in initViewHolder.
        return viewType == Constants.EMPTY_VIEW
                ? LayoutInflater.from(mContext).inflate(R.layout.uc_no_data_view, parent, false)
                : viewType == Constants.TYPE_FOOTER
                ? LayoutInflater.from(mContext).inflate(R.layout.uc_listview_footer, parent, false)
                : LayoutInflater.from(mContext).inflate(R.layout.uc_my_collection_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return viewType == Constants.EMPTY_VIEW
                ? new EmptyViewHolder(view)
                : viewType == Constants.TYPE_FOOTER
                ? new FooterViewHolder(view) : new MyCollectionViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, final CollectionBean model, final int position) {

        if (viewHolder instanceof MyCollectionViewHolder) {
            MyCollectionViewHolder holder = (MyCollectionViewHolder) viewHolder;
            // Holders are recycled across positions, so the click listeners are replaced on every
            // bind and each tap reports the position of the current binding.
            holder.mMyCollItemShareTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Throws NullPointerException if no listener has been registered through
                    // setOnItemChildOptClickListener.
                    mOnItemChildOptClickListener.onItemChildOptClickListener(SHARE, position);
                }
            });
            holder.mMyCollItemDeleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemChildOptClickListener.onItemChildOptClickListener(DELETE, position);
                }
            });
            holder.mMyCollItemTitleTv.setText(model.getTitle());

            // img_default is shown in the image view until the photo has loaded.
            Glide.with(mContext).load(model.getPhoto())
                    .placeholder(R.mipmap.img_default)
                    .into(holder.mImgIv);

            // The Chinese prefix reads "Published at:", followed by the raw publish time.
            holder.mMyCollItemReleaseTimeTv.setText("发布于:" + model.getPublishTime());
        } else if (viewHolder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) viewHolder;
            // Fixed empty text meaning "You don't have any favourites yet".
            emptyViewHolder.mEmtyTextTv.setText("您还没有任何收藏哟");
        }
    }

    /**
     * Finds the item row's image and text views once per inflated row.
     */
    private class MyCollectionViewHolder extends BaseRecyclerViewHolder {

        private ImageView mImgIv;
        private TextView mMyCollItemShareTv;
        private TextView mMyCollItemDeleteTv;
        private TextView mMyCollItemTitleTv;
        private TextView mMyCollItemReleaseTimeTv;

        public MyCollectionViewHolder(View itemView) {
            super(itemView);
            mMyCollItemShareTv = (TextView) itemView.findViewById(R.id.my_collection_item_share_tv);
            mMyCollItemDeleteTv = (TextView) itemView.findViewById(R.id.my_collection_item_delete_tv);
            mMyCollItemTitleTv = (TextView) itemView.findViewById(R.id.my_collection_item_title_tv);
            mMyCollItemReleaseTimeTv = (TextView) itemView.findViewById(R.id.my_collection_item_release_time_tv);
            mImgIv = (ImageView) itemView.findViewById(R.id.my_collection_item_iv);
        }
    }

    public void setOnItemChildOptClickListener(OnItemChildOptClickListener onItemChildOptClickListener) {
        mOnItemChildOptClickListener = onItemChildOptClickListener;
    }
}
