/*
 * Generic item holder for an adapter's getView. getHoldView inflates a new layout when no
 * convertView is given and tags it with its holder, or recovers the holder from a recycled view's
 * tag and updates its position. getViews finds child views by id once and caches them in a
 * SparseArray, and the chained setters fill text and images through that cache.
 */
package com.solvalia.app.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Describe ViewHolder万能 减少条目布局的加载  提高listView流畅度  优化listView控件
 */
public class HoldView {
    private SparseArray<View> mArrayView;
    private int mPosition;
    private View mConvertView;

    private Context mContext;

    public HoldView(Context context, int layoutId, int position) {

        mContext = context;
        mPosition = position;
        mArrayView = new SparseArray<View>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, null);
        mConvertView.setTag(this);
    }

    /**
     * convertView must be a view built by this class, because its tag is cast back to HoldView; on
     * reuse the layoutId argument is ignored.
     */
    public static HoldView getHoldView(Context context, int layoutId, int position, View convertView) {

        HoldView mHoldView;
        if (convertView == null) {
            mHoldView = new HoldView(context, layoutId, position);
        } else {
            mHoldView = (HoldView) convertView.getTag();
            mHoldView.mPosition = position;
        }
        return mHoldView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getViews(int viewId) {
        // A null lookup result is cached too, so that id is searched again on the next call.
        View mView = mArrayView.get(viewId);
        if (mView == null) {
            mView = mConvertView.findViewById(viewId);
            mArrayView.put(viewId, mView);
        }
        return (T) mView;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public HoldView setText(int viewId, String str) {
        TextView textView = getViews(viewId);
        textView.setText(str);
        return this;
    }

    public HoldView setImage(int viewId, String url) {
        ImageView views = getViews(viewId);

        return this;
    }

    public HoldView setImage(int viewId, int resId) {
        ImageView iv = getViews(viewId);
        iv.setImageDrawable(mContext.getResources().getDrawable(resId));
        return this;
    }

}
