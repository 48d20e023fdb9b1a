/*
 * Lists saved items as rows with an image, title, publish time and share and delete buttons, plus
 * an empty-state row and footer rows. An empty list is shown as one empty-view slot, and a null
 * entry is shown as a footer. Taps on the share and delete buttons go to one listener as an
 * operation code and the row position, and the caller carries out the action. The tag field is
 * only stored and read back through its accessors.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.bean.CollectionBean;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.widget.BaseRecyclerViewHolder;
import com.solvalia.app.widget.EmptyViewHolder;
import com.solvalia.app.widget.FooterViewHolder;

import java.util.List;

public class Adp_My_Collection extends BaseRecyclerViewAdapter<CollectionBean> {

    /**
     * Operation codes passed to OnItemChildOptClickListener: SHARE is 0 and DELETE is 1.
     */
    public static final int SHARE = 0;
    public static final int DELETE = 1;
    private Context mContext;
    private int tag;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public Adp_My_Collection(Context mContext, List<CollectionBean> mList) {
        super(mContext,mList);
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mList.size() > 0 ? mList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list gives EMPTY_VIEW, a null entry at the position gives TYPE_FOOTER, and
        // other entries take the base type.
        return mList.size() == 0 ? Constants.EMPTY_VIEW : mList.get(position) != null ? super.getItemViewType
                (position) : Constants.TYPE_FOOTER;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        // The layout choice mirrors initViewHolder. A view type added to one must be added to the
        // other, or a holder will look for ids its layout does not have.
        return viewType == Constants.EMPTY_VIEW ? (LayoutInflater.from(mContext).inflate
                (R.layout.uc_no_data_view,parent,false)) : viewType == Constants.TYPE_FOOTER ?
                LayoutInflater.from(mContext).inflate(R.layout.uc_listview_footer,parent,
                false) : LayoutInflater.from(mContext).inflate(R.layout.uc_my_collection_item,
                parent,false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return viewType == Constants.EMPTY_VIEW ? new EmptyViewHolder(view) : viewType ==
                Constants.TYPE_FOOTER ? new FooterViewHolder(view) : new MyCollectionViewHolder
                (view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, CollectionBean model, final
    int position) {
        if(viewHolder instanceof MyCollectionViewHolder){
            MyCollectionViewHolder collectionViewHolder = (MyCollectionViewHolder) viewHolder;
            // Listeners are set again on every bind and replace those from the row this holder
            // showed before, so the captured position belongs to the current row.
            collectionViewHolder.mMyCollItemShareTv.setOnClickListener(new View.OnClickListener(
            ) {
                @Override
                public void onClick(View v) {
                    // The listener field is read when the tap happens, so a listener set after
                    // binding still receives the tap.
                    mOnItemChildOptClickListener.onItemChildOptClickListener(SHARE, position);
                }
            });
            collectionViewHolder.mMyCollItemDeleteTv.setOnClickListener(new View.OnClickListener
                    () {
                @Override
                public void onClick(View v) {
                    mOnItemChildOptClickListener.onItemChildOptClickListener(DELETE, position);
                }
            });
            collectionViewHolder.mMyCollItemTitleTv.setText(model.getTitle());
            // Glide shows the default image while the photo loads.
            Glide.with(mContext).load(model.getPhoto()).placeholder(R.mipmap.img_default)
                    .into(collectionViewHolder.mImgIv);
            // The publish time is shown as given, after a fixed prefix.
            collectionViewHolder.mMyCollItemReleaseTimeTv.setText("发布于:"+model.getPublishTime());
    }else if(viewHolder instanceof EmptyViewHolder){
        EmptyViewHolder emptyViewHolder = (EmptyViewHolder) viewHolder;
        // The empty-state message is a fixed string for this list.
        emptyViewHolder.mEmtyTextTv.setText("您还没有任何收藏哟");
    }
    }

    private class MyCollectionViewHolder extends BaseRecyclerViewHolder {

        private TextView mMyCollItemShareTv;
        private TextView mMyCollItemDeleteTv;
        private TextView mMyCollItemTitleTv;
        private TextView mMyCollItemReleaseTimeTv;
        private ImageView mImgIv;

        public MyCollectionViewHolder(View itemView) {
            super(itemView);
            mMyCollItemShareTv = (TextView) itemView.findViewById(R.id.my_collection_item_share_tv);
            mMyCollItemDeleteTv = (TextView) itemView.findViewById(R.id
                    .my_collection_item_delete_tv);
            mMyCollItemTitleTv = (TextView) itemView.findViewById(R.id.my_collection_item_title_tv);
            mMyCollItemReleaseTimeTv = (TextView) itemView.findViewById(R.id.my_collection_item_release_time_tv);
            mImgIv = (ImageView) itemView.findViewById(R.id.my_collection_item_iv);
        }
    }

    public void setOnItemChildOptClickListener(OnItemChildOptClickListener
                                                       onItemChildOptClickListener) {
        mOnItemChildOptClickListener = onItemChildOptClickListener;
    }

    private OnItemChildOptClickListener mOnItemChildOptClickListener;

    public interface OnItemChildOptClickListener {
        void onItemChildOptClickListener(int operation, int position);
    }
}
