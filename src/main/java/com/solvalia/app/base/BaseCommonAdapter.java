/*
 * Base for ListView and GridView adapters that use a single row layout. getView gets a HoldView
 * for layoutId, new or built from convertView, then calls the subclass's convertView to fill it
 * and returns HoldView's view. A null list counts as zero rows.
 */
package com.solvalia.app.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solvalia.app.widget.HoldView;

import java.util.List;

/**
 * ListView / GridView 通用适配器：行布局由 layoutId 指定，子类只需在 convertView 中填数据
 */
public abstract class BaseCommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList;
    private int mLayoutId;

    public BaseCommonAdapter(Context context, List<T> list, int layoutId) {
        mContext = context;
        mList = list;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HoldView holdView = HoldView.getHoldView(mContext, mLayoutId, position, convertView);
        // Subclasses fill rows only through this hook; the item passed in comes from getItem at
        // the same position.
        convertView(holdView, getItem(position), position);
        return holdView.getConvertView();
    }

    /**
     * 绑定数据到条目
     */
    public abstract void convertView(HoldView holdView, T model, int position);
}
