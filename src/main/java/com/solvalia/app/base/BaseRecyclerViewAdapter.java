/*
 * Generic RecyclerView adapter over a list of items, where subclasses supply item view creation,
 * holder creation and binding. onCreateViewHolder chains initItemView into initViewHolder, and
 * onBindViewHolder attaches the optional click listener before calling bindViewHolder with the
 * item at that position. One view type applies to every row and is switched for the whole list at
 * once through selectViewType.
 */
package com.solvalia.app.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvalia.app.widget.BaseRecyclerViewHolder;
import com.solvalia.app.widget.EmptyViewHolder;
import com.solvalia.app.widget.FooterViewHolder;

import java.util.List;

/**
 *
 * @description Recyclerview base  adapter
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    /**
     * Returned for every position, so all rows share one view type at a time.
     */
    protected int mViewType;
    public void selectViewType(int viewType){
        mViewType=viewType;
        // A full refresh rebinds every row with the new type.
        notifyDataSetChanged();
    }
    
    @Override
    public int getItemViewType(int position) {
        return mViewType;
    }
    
    /**
     * 初始化item view
     *
     * @param parent
     * @param viewType
     * @return
     */
    public abstract View initItemView(ViewGroup parent, int viewType);
    
    /**
     * 初始化使用的item view holder
     *
     * @param itemView
     * @param viewType
     * @return
     */
    public abstract BaseRecyclerViewHolder initViewHolder(View itemView, int viewType);
    
    
    /**
     * 绑定Model对象到item view holder
     *
     * @param holder
     * @param t
     * @param position
     */
    public abstract void bindViewHolder(BaseRecyclerViewHolder holder, T t, int position);
    
    
    public interface OnItemClickListener {
        /**
         * item的点击事件
         *
         * @param itemView：item的View，position
         */
        void onItemClickListener(View itemView, int position);
    }
    
    private   String mEmtyMsg;
    protected LayoutInflater mInflater;
    protected Context mContext;
    private OnItemClickListener mOnItemClickListener;
    protected List<T> mList;
    
    public BaseRecyclerViewAdapter(Context context, List<T> list) {
        mContext = context;
        // Stored as given, so later changes to the caller's list show after a notify call.
        this.mList = list;
        mInflater = LayoutInflater.from(context);
        
    }
    
    /**
     * 设置item 点击监听
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return initViewHolder(initItemView(parent, viewType), viewType);
    }
    
    @Override
    public void onBindViewHolder(final BaseRecyclerViewHolder holder, final int position) {
        //如果设置了回调，则设置每个Item的点击事件
        if (mOnItemClickListener != null && !(holder instanceof EmptyViewHolder) && !(holder instanceof FooterViewHolder)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, which can be stale if items move
                    // without a rebind.
                    mOnItemClickListener.onItemClickListener(holder.itemView, position);
                }
            });
        }
        if (mList.size()>0){
            bindViewHolder(holder, mList.get(position), position);
        }else{
            // With an empty list the subclass receives a null item; since getItemCount returns
            // zero here for an empty list, this is reached only if a subclass reports a larger
            // count.
            bindViewHolder(holder, null, position);
        }
    }
    
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList != null ? mList.size() : 0;
    }
    
    public String getmEmtyMsg() {
        return mEmtyMsg;
    }
    
    public void setmEmtyMsg(String mEmtyMsg) {
        this.mEmtyMsg = mEmtyMsg;
    }
    
    public T getItem(int position){
        return mList.get(position);
    }
    
}
