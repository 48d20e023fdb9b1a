/*
 * An abstract scroll listener for linear and grid managers. It reports the first visible position
 * on every scroll, and asks for the next page when a downward scroll fully shows the last item.
 * mLastItemShown and mItemCount remember the previous call, so a request fires once per arrival at
 * the bottom. It fires again only after the bottom is left, or after the item count changes.
 */
package com.solvalia.app.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 上拉加载更多的滚动监听（LinearLayoutManager / GridLayoutManager）。
 * 向下滑到最后一条完全显示时回调一次 onLoadMoreData，最后一条离开屏幕或新数据到来后才会再次回调；
 * 每次滚动都把第一个可见条目的位置交给 onScrolling。
 */
public abstract class RecyclerViewLoadMoreOnScrollListener extends RecyclerView.OnScrollListener {

    private int mCurrentPage = 1;//已加载的页数,第一页为1
    private boolean mLastItemShown;
    private int mItemCount;//上次回调时的条目数

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager and passes this check; any other manager
        // is ignored.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        onScrolling(manager.findFirstVisibleItemPosition());

        int itemCount = manager.getItemCount();
        boolean lastItemShown = itemCount > 0
                && manager.findLastCompletelyVisibleItemPosition() == itemCount - 1;
        //上滑到底部才加载,停在底部时不重复加载,新数据到来后可再加载
        if (lastItemShown && (!mLastItemShown || itemCount != mItemCount) && dy > 0) {
            // The counter goes up before the callback, so the first request asks for page 2;
            // nothing in this class resets it.
            mCurrentPage++;
            onLoadMoreData(mCurrentPage);
        }
        mLastItemShown = lastItemShown;
        mItemCount = itemCount;
    }

    /**
     * 加载更多数据
     *
     * @param currentPage 要加载的页,从2开始递增
     */
    public abstract void onLoadMoreData(int currentPage);

    /**
     * 滚动过程中处理
     *
     * @param firstVisibleItem 第一个可见项的位置
     */
    public abstract void onScrolling(int firstVisibleItem);
}
