/*
 * Adapter-row helper. getHoldView inflates a layout and tags its root with a new HoldView when
 * there is no convertView, and otherwise takes the HoldView back from the tag. getViews caches
 * findViewById results in a SparseArray keyed by id. The setters return this so calls can be
 * chained.
 */
package com.tordaVia.app.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class HoldView {
    private Context mContext;
    private SparseArray<View> mArrayView;
    private View mConvertView;
    private int mPosition;

    public HoldView(Context con, int layoutId, int position) {
        mContext = con;
        mPosition = position;
        mArrayView = new SparseArray<View>();
        // Tagging the root with this holder is what lets getHoldView recover it from a recycled
        // view.
        mConvertView = LayoutInflater.from(con).inflate(layoutId, null);
        mConvertView.setTag(this);
    }

    /**
     * convertView must have come from getConvertView, since its tag is cast to HoldView directly.
     */
    public static HoldView getHoldView(Context con, int layoutId, int position,
                                       View convertView) {
        HoldView holdView;
        if (convertView == null) {
            holdView = new HoldView(con, layoutId, position);
        } else {
            holdView = (HoldView) convertView.getTag();
            // On reuse only the position changes; the cached child views still belong to the same
            // root.
            holdView.mPosition = position;
        }
        return holdView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getViews(int viewsId) {
        // A null result is stored too, but get returns null again, so a missing id is looked up on
        // every call.
        View view = mArrayView.get(viewsId);
        if (view == null) {
            view = mConvertView.findViewById(viewsId);
            mArrayView.put(viewsId, view);
        }
        // The caller's target type picks T; a mismatched type fails with ClassCastException where
        // the result is assigned.
        return (T) view;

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
        ImageView iv = getViews(viewId);
        return this;
    }

    /**
     * Loads resId through the context's resources and puts it into the ImageView found by viewId.
     */
    public HoldView setImage(int viewId, int resId) {
        ImageView iv = getViews(viewId);
        iv.setImageDrawable(mContext.getResources().getDrawable(resId));
        return this;
    }
}
