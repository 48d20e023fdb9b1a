/*
 * Shows the images picked for a second-hand house post, followed by one upload slot. Taps on any
 * slot, image or upload, go to a listener set from outside. The row count is always one more than
 * the list size, and addList only appends to the shared list.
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

public class Adp_Release_Second_House_Select_Img extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    private List<ImageUriBean> mList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public Adp_Release_Second_House_Select_Img(Context context, List<ImageUriBean> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ImgViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_release_second_house_select_img, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {
        ImgViewHolder viewHolder = (ImgViewHolder) holder;
        // Positions below the list size show a picked image, and the position equal to the size is
        // the trailing upload slot. For example, with 2 images, positions 0 and 1 are photos and 2
        // is the upload slot.
        if (position < mList.size()) {
            Glide.with(mContext).load(mList.get(position).getImage_uri()).into(viewHolder.mImageView);
        } else if (position == mList.size()) {
            // last item is the upload button
            viewHolder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_img_upload));
        }
        viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before any tap, because it is called without a null
                // check. A position equal to the list size means the upload slot was tapped.
                mOnItemClickListener.onItemClickListener(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    public void addList(Uri uri) {
        ImageUriBean image = new ImageUriBean();
        image.setImage_uri(uri);
        // Appends without notifying the adapter, so the caller must trigger a refresh for the new
        // slot to appear.
        mList.add(image);
    }

    private class ImgViewHolder extends BaseRecyclerViewHolder {
        private ImageView mImageView;

        public ImgViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.select_img_item);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClickListener(View view, int position);
    }
}
