/*
 * Shows the user's picked images in a grid, each with a delete icon, followed by an upload cell
 * that has no delete icon. Both the image and the delete icon send clicks to one listener. Before
 * calling it, the adapter stores NORMAL or DELETE through setTag, so the listener must read
 * getTag() during the callback to learn which kind of click happened. A position equal to the list
 * size marks the upload cell. addList appends a URI without refreshing the adapter.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tordaVia.app.R;
import com.tordaVia.app.bean.ImageUriBean;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;

import java.util.List;

public class Adp_Release_Select_Img extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    /**
     * DELETE and NORMAL are the two values stored in tag right before the listener is called.
     */
    public static final int DELETE = 1000;
    public static final int NORMAL = 1001;

    private Context mContext;
    private List<ImageUriBean> mList;
    /**
     * Stores which kind of click happened last. It is set just before each listener call and is
     * only meaningful while that call runs.
     */
    private int tag;
    private OnItemClickListener mOnItemClickListener;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public Adp_Release_Select_Img(Context mContext, List<ImageUriBean> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }


    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ImgViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_release_select_img, parent, false));
    }

    //最后一项为上传图片按钮；点击时通过tag区分普通点击和删除
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {
        ImgViewHolder viewHolder = (ImgViewHolder) holder;
        if (position < mList.size()) {
            // Shown again for image cells, because a recycled upload cell may have had its delete
            // icon set to GONE.
            viewHolder.mDeleteIv.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mList.get(position).getImage_uri()).into(viewHolder.mImageView);
        } else if (position == mList.size()) {
            viewHolder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_img_upload));
            // The upload cell never offers delete, so tapping it can only produce a NORMAL click
            // at position == list size.
            viewHolder.mDeleteIv.setVisibility(View.GONE);
        }
        viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag must be set before the listener runs, so that getTag() inside the
                // callback tells this tap apart from a delete tap.
                setTag(NORMAL);
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClickListener(v, position);
                }
            }
        });
        viewHolder.mDeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the same position as for a normal tap, so it must check
                // getTag() for DELETE to decide whether to remove the image at that position.
                setTag(DELETE);
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClickListener(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra cell for upload. With an empty list the grid shows only the upload cell.
        return mList.size() + 1;
    }

    public void addList(Uri uri) {
        ImageUriBean image = new ImageUriBean();
        image.setImage_uri(uri);
        // This appends to the list passed in at construction. The caller must notify the adapter
        // so that a new image cell appears and the upload cell moves one slot on.
        mList.add(image);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClickListener(View view, int position);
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

    private class ViewHolder {
        private ImageView mImageView;
    }
}
