/*
 * Shows one page of CommonConditionBean tiles for a paged grid. The constructor receives the full
 * list, a page index and a page size, and copies the entries from that page's start to the end of
 * the list. getItemCount then limits the rows to one page, so only the first entries of that copy
 * are bound. Taps go to a BaseRecyclerViewAdapter.OnItemClickListener set through
 * setOnItemClickListener, which receives the position inside this page.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.bean.condition.CommonConditionBean;
import com.solvalia.app.widget.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class Adp_Hot_Car_Brand_Condition_Grllery extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    private int mIndex;
    private List<CommonConditionBean> mList;
    private int mPageItemCount;

    private Context mContext;
    private BaseRecyclerViewAdapter.OnItemClickListener mOnItemClickListener;

    private int mTotalSize;

    public Adp_Hot_Car_Brand_Condition_Grllery(Context context, List<CommonConditionBean> list, int index, int pageItemCount){
        mContext = context;
        mIndex = index;
        mList = new ArrayList<>();
        mPageItemCount = pageItemCount;
        // The full list's size is kept because getItemCount works from it, not from mList.
        mTotalSize = list.size();
        // Start index of this page. With pageItemCount 8 and index 2, the copy starts at element
        // 16 and runs to the end of the list.
        int list_index = index * pageItemCount;
        for(int i=list_index; i < list.size(); i++){
            mList.add(list.get(i));
        }
    }


    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the tile root's layout parameters.
        return new HotBrandCarViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_hotcarbrand_vp_rv,parent,false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {
        HotBrandCarViewHolder viewHolder = (HotBrandCarViewHolder)holder;
        viewHolder.mNameTv.setText(mList.get(position).getName());
        Glide.with(mContext).load(mList.get(position).getLogo()).into(viewHolder.mIconImg);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClickListener(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Number of full pages, by integer division; pageItemCount must be nonzero or this throws
        // ArithmeticException.
        int size = mTotalSize / mPageItemCount;
        // Only the page whose index equals that count gets the remainder. With 20 items at 8 per
        // page there are 2 full pages, so pages 0 and 1 show 8 and page 2 shows 20 - 16 = 4. When
        // the total is an exact multiple, such as 16 at 8 per page, index 2 shows 0.
        return mIndex == size ? mTotalSize - mPageItemCount * mIndex : mPageItemCount;
    }

    public void setOnItemClickListener(BaseRecyclerViewAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private class HotBrandCarViewHolder extends BaseRecyclerViewHolder {
        private ImageView mIconImg;
        private TextView mNameTv;

        public HotBrandCarViewHolder(View itemView) {
            super(itemView);
            mIconImg = (ImageView) itemView.findViewById(R.id.hotcarbrand_iv);
            mNameTv = (TextView) itemView.findViewById(R.id.hotcarbrand_tv);

        }

    }
}
