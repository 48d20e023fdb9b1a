/*
 * Provides a generic RecyclerView adapter over a caller-supplied list; subclasses build item views
 * and holders and bind each item. onCreateViewHolder feeds initItemView's result into
 * initViewHolder. onBindViewHolder attaches the optional click listener and passes the item at
 * that position to bindViewHolder. A single view type, chosen through selectViewType, applies to
 * every row at once.
 */
package com.tordaVia.app.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordaVia.app.widget.BaseRecyclerViewHolder;
import com.tordaVia.app.widget.EmptyViewHolder;
import com.tordaVia.app.widget.FooterViewHolder;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    protected List<T> mList;
    protected Context mContext;
    protected LayoutInflater mInflater;

    /**
     * Shared by all positions, since getItemViewType ignores the position.
     */
    protected int mViewType;

    //选择显示什么状态的类型
    public void selectViewType(int viewType) {
        mViewType = viewType;
        // Rebinding every row lets RecyclerView create holders for the newly selected type.
        notifyDataSetChanged();
    }

    //重写父类方法，可以根据位置 指定item的类型，从而加载不同的item的布局
    @Override
    public int getItemViewType(int position) {
        return mViewType;
    }

    public BaseRecyclerViewAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(context);
    }

    public abstract View initItemView(ViewGroup parent, int viewType);

    public abstract BaseRecyclerViewHolder initViewHolder(View view, int viewType);


    public abstract void bindViewHolder(BaseRecyclerViewHolder holder, T item, int position);


    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return initViewHolder(initItemView(parent, viewType), viewType);
    }

    @Override
    public void onBindViewHolder(final BaseRecyclerViewHolder holder, final int position) {
        // Empty and footer holders never get the click handler. The position reported is the one
        // captured when this row was bound.
        if (mOnItemClickListener != null && !(holder instanceof EmptyViewHolder) && !(holder instanceof FooterViewHolder)) { // 为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClickListener(holder.itemView, position);
                }
            });
        }
        // With an empty list, null is passed as the item instead of indexing mList. The base
        // getItemCount reports 0 rows then, so this branch is reached only when a subclass reports
        // more rows than mList holds.
        if (mList.size() > 0)
            bindViewHolder(holder, mList.get(position), position);
        else
            bindViewHolder(holder, null, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, though onBindViewHolder and getItem index mList without
        // a null check.
        return mList != null ? mList.size() : 0;
    }


    /**
     * This class only stores and returns this message; it never reads it itself.
     */
    private String mEmtyMsg;

    public String getmEmtyMsg() {
        return mEmtyMsg;
    }

    public void setmEmtyMsg(String mEmtyMsg) {
        this.mEmtyMsg = mEmtyMsg;
    }

    public T getItem(int position) {
        // Throws like List.get when position is outside the list.
        return mList.get(position);
    }


    /**
     * Null by default. It is attached only during onBindViewHolder, so rows already bound keep
     * their previous state until they are rebound.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

}
