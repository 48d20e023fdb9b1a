/*
 * Shows a list of images in a RecyclerView from one of two sources, picked by the constructor:
 * local Uris, or CarBean entries whose photo address is loaded. Each constructor sets just one of
 * the two list fields. onBindViewHolder and getItemCount test mUriList first and fall back to
 * mImgList. Taps go to an optional listener along with the holder's adapter position at the time
 * of the click.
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
import com.solvalia.app.bean.CarBean;
import com.solvalia.app.widget.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 车服务详情的图片列表：发布预览时是本地图片 Uri，详情时是 CarBean 的 photo 地址
 */
public class Adp_CSDetail_Img_Personal extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    private Context mContext;
    private ArrayList<Uri> mUriList;
    private List<CarBean> mImgList;
    private OnItemClickListener mOnItemClickListener;

    public Adp_CSDetail_Img_Personal(ArrayList<Uri> uriList, Context context) {
        mUriList = uriList;
        mContext = context;
    }

    /**
     * With this constructor mUriList stays null, which routes binding and counting to mImgList.
     */
    public Adp_CSDetail_Img_Personal(List<CarBean> imgList, Context context) {
        mImgList = imgList;
        mContext = context;
    }

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.uc_cs_detail_img_item, parent, false);
        return new ImgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseRecyclerViewHolder holder, int position) {
        ImgViewHolder imgHolder = (ImgViewHolder) holder;
        // The Uri list wins whenever it is set. Glide loads a Uri and an address string through
        // the same load call.
        if (mUriList != null) {
            Glide.with(mContext).load(mUriList.get(position)).placeholder(R.mipmap.img_default).into(imgHolder.mImgIv);
        } else {
            Glide.with(mContext).load(mImgList.get(position).getPhoto()).placeholder(R.mipmap.img_default).into(imgHolder.mImgIv);
        }
        // A fresh listener is attached on each bind. The position is read at click time, so it
        // follows moved rows, and it can be RecyclerView.NO_POSITION (-1) while a row is being
        // removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mUriList != null) {
            return mUriList.size();
        }
        // When neither list is set, the adapter reports zero rows instead of failing.
        return mImgList != null ? mImgList.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private class ImgViewHolder extends BaseRecyclerViewHolder {
        private ImageView mImgIv;

        public ImgViewHolder(View itemView) {
            super(itemView);
            mImgIv = (ImageView) itemView.findViewById(R.id.cs_detail_img_iv);
        }
    }
}
