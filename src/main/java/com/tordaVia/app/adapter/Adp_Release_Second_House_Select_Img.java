/*
 * Shows a grid of images the user has picked, followed by one extra cell that acts as the upload
 * button. The picked images are loaded with Glide from their URIs. Every cell, upload cell
 * included, reports clicks with its position to the listener the caller sets. A position equal to
 * the list size means the upload cell. addList appends a picked URI to the list, and the caller
 * must then refresh the adapter.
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

public class Adp_Release_Second_House_Select_Img extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    private Context mContext;
    private List<ImageUriBean> mList;

    private OnItemClickListener mOnItemClickListener;

    public Adp_Release_Second_House_Select_Img(Context mContext, List<ImageUriBean> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }


    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // All cells, including the upload cell, share one layout and one holder type, because only
        // the image content differs.
        return new ImgViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_release_second_house_select_img, parent, false));
    }

    //最后一项为上传图片按钮
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {
        ImgViewHolder viewHolder = (ImgViewHolder) holder;
        // Positions below the list size are picked images, and position == size is the trailing
        // upload cell. With two images, positions 0 and 1 load URIs and position 2 shows the
        // upload icon.
        if (position < mList.size()) {
            Glide.with(mContext).load(mList.get(position).getImage_uri()).into(viewHolder.mImageView);
        } else if (position == mList.size()) {
            viewHolder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_img_upload));
        }
        viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnItemClickListener must be
                // called before the first click. The position passed is the one captured when this
                // cell was last bound.
                mOnItemClickListener.onItemClickListener(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The +1 reserves the trailing upload cell, so an empty list still shows one cell.
        return mList.size() + 1;
    }

    public void addList(Uri uri) {
        ImageUriBean image = new ImageUriBean();
        image.setImage_uri(uri);
        // This only appends to the shared list. The new image appears only after the caller
        // notifies the adapter, and the upload cell then moves to the new last position.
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

        public ImgViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.select_img_item);
        }
    }
}
