/*
 * Shows picked images for a post, each with a delete icon, followed by one upload slot, and
 * reports taps to a listener set from outside. The image tap and the delete tap call the same
 * listener method. Each click therefore first records NORMAL or DELETE in the tag field, and the
 * listener reads getTag to tell them apart. The row count is one more than the list size, and
 * addList only appends to the shared list.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solvalia.app.R;
import com.solvalia.app.bean.ImageUriBean;
import com.solvalia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

public class Adp_Release_Select_Img extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    private List<ImageUriBean> mList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Two distinct markers written to tag before the listener runs. Only the fact that they differ
     * matters to this class.
     */
    public final static int DELETE = 0x03E8;
    public final static int NORMAL = 0x03E9;
    /**
     * Holds the kind of the most recent tap. It is 0 before any tap, which matches neither marker.
     */
    private int tag;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public Adp_Release_Select_Img(Context context, List<ImageUriBean> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImgViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_release_select_img, parent, false));
    }


    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {
        ImgViewHolder viewHolder = (ImgViewHolder) holder;
        // Image slots show the delete icon and the trailing upload slot hides it. Both branches
        // set visibility because a recycled holder may come from the other kind of slot.
        if (position < mList.size()) {
            viewHolder.mDeleteIv.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mList.get(position).getImage_uri()).into(viewHolder.mImageView);
        } else if (position == mList.size()) {
            // last item is the upload button
            viewHolder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_img_upload));
            viewHolder.mDeleteIv.setVisibility(View.GONE);
        }
        viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the listener is called, so getTag already reports the kind of this
                // tap when the listener reads it.
                setTag(NORMAL);
                // Without a listener, the tap only updates the tag.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(v, position);
                }
            }
        });
        viewHolder.mDeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTag(DELETE);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    /**
     * Appends without notifying the adapter, so the caller must trigger a refresh for the new slot
     * to show.
     */
    public void addList(Uri uri) {
        ImageUriBean image = new ImageUriBean();
        image.setImage_uri(uri);
        mList.add(image);
    }

    private class ImgViewHolder extends BaseRecyclerViewHolder {
        private ImageView mImageView;
        private ImageView mDeleteIv;

        public ImgViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.select_img_item);
            mDeleteIv = (ImageView) itemView.findViewById(R.id.select_img_item_delete_iv);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClickListener(View view, int position);
    }

    private class ViewHolder {
        private ImageView mImageView;
    }
}
