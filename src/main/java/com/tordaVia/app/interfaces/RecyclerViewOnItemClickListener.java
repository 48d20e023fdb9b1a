/*
 * Callback that receives the clicked view and its position index.
 */
package com.tordaVia.app.interfaces;

import android.view.View;

/**
 * RecyclerView 点击事件
 */
public interface RecyclerViewOnItemClickListener {
    void onItemClickListener(View view, int pos);
}
