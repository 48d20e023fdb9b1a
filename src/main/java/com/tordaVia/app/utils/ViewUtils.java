/*
 * Keeps a static SparseArray keyed by view id and returns its entry for the given id, cast to the
 * caller's View type.
 */
package com.tordaVia.app.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewUtils {

    private static SparseArray<View> mArrayView;

    @SuppressWarnings("unchecked")
    public static <T extends View> T getViews(int viewId) {

        mArrayView = new SparseArray<View>();

        View mView = mArrayView.get(viewId);

        if (mView == null) {
            mArrayView.put(viewId, mView);
        }

        return (T) mView;
    }

}
