/*
 * Sits inside a RootScroller and splits vertical drags between that outer scroller and the lists
 * on the pages of its ViewPager child. On the first layout it finds the pager and looks up the
 * lists by child index. Page 0's left and right lists go in a map under keys 0 and 1, and one list
 * from pager child 1 goes in its own field. onInterceptTouchEvent records the down point and picks
 * the active list by x. It claims a vertical drag when the outer scroller can still move that way.
 * onTouchEvent then feeds each step either to the outer scroller or, once that scroller is pinned
 * at an end, to the list under the finger. setHeader must be called before the first layout and
 * before any move event, since header is used without a check.
 */
package com.solvalia.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashMap;

/**
 * 二级子Linear
 * <p>
 * 内部的LinearLayout
 */

public class ScrollerLiner extends LinearLayout {
    /**
     * First child, cast to ViewPager at first layout; its current item decides which lists take
     * part.
     */
    private ViewPager childPager;
    /**
     * List picked on each down by initListView and on moves by linkageEffectChildView;
     * isFramentTop reads it for page 0 and returns false while it is null.
     */
    private RecyclerView listView;
    private RecyclerView mInfoRecyclerView;
    private RecyclerView mImagesRecyclerView;
    /**
     * Set from child 7 of pager child 1 in putListView and read by isFramentTop for page 1.
     */
    private RecyclerView mReleaseRecyclerView;
    private ViewConfiguration viewConfiguration;
    /**
     * Outer scroller that moves before the inner lists; set through setHeader.
     */
    private RootScroller header;

    public ScrollerLiner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept to read the touch slop that separates a tap from a drag.
        viewConfiguration = ViewConfiguration.get(context);
        currentListView =new HashMap<>();
    }

    /**
     * firstX and firstY hold the down point, while firstY1 holds the previous move's y so each
     * move yields a step.
     */
    private float firstX, firstY, firstY1;
    private float distanceX, distanceY, distanceY1;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private boolean isFirst;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Children can be reached only after the first layout, so the lookup runs once here and
        // later layouts keep the cached references.
        if (!isFirst) {
            childPager = (ViewPager) getChildAt(0);
            putListView();
            isFirst = true;
        }
    }

    /**
     * Keys 0 and 1 hold the left and right list of pager page 0; initListView and
     * linkageEffectChildView read both keys without null checks.
     */
    private HashMap<Integer, RecyclerView> currentListView;

    /**
     * 这个方法在onLayout的时候就应该初始化
     */
    private void putListView() {
        // Child 0 of page 0 is the left list; it is stored only if it is a ChildLisView, and it
        // also receives the outer scroller.
        View view = GetScrollView(0, 0);
        if (view != null) {
            Log.i("huoying", "ChildLisView:");
            if (view instanceof ChildLisView) {
                ChildLisView leftListView = (ChildLisView) view;
                leftListView.setHeader(header);
                currentListView.put(0, leftListView );
            }
        }
        // Child 1 of page 0 is stored under key 1 for any RecyclerView type.
        view = GetScrollView(1, 0);
        if (view != null) {
            Log.i("huoying", "ChildLisView:");
            if (view instanceof RecyclerView) {
                RecyclerView rightListView = (RecyclerView) view;
                currentListView.put(1, rightListView );
            }
        }

        view = GetScrollView(7, 1);
        if (view != null) {
            if (view instanceof RecyclerView) {
                mReleaseRecyclerView = (RecyclerView) view;
            }
        }
    }

    /**
     * Reports whether the given page's list is scrolled to its very top: first visible position 0
     * and the first child's top at or below the list's top edge. Page 2 always counts as top, any
     * other unlisted page returns false, and page 0 with no list chosen returns false.
     */
    private boolean isFramentTop(int currentItem) {
        Log.i("huoying", "currentItem:" + currentItem);
        if (currentItem == 0) {
            if (listView != null) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) listView.getLayoutManager();
                if (layoutManager.findFirstVisibleItemPosition() == 0 && listView.getChildAt(0).getTop() >= 0)
                    return true;
            }
        } else if (currentItem == 1) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mReleaseRecyclerView.getLayoutManager();
            if (layoutManager.findFirstVisibleItemPosition() == 0 && mReleaseRecyclerView.getChildAt(0).getTop() >= 0)
                return true;
        } else if (currentItem == 2) {
            return true;
        }
        return false;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstX = ev.getX();
                firstY = ev.getY();
                // Both y anchors start at the down point, so the first move step is measured from
                // it.
                firstY1 = ev.getY();
                // The list under the finger is picked here so that isFramentTop checks the right
                // one during the moves that follow.
                initListView(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are measured from the down point, not the previous move, so a slow drag
                // still passes the slop.
                distanceX = ev.getX() - firstX;
                distanceY = ev.getY() - firstY;
                //如果y轴滑动长度大于x轴  拦截
                if (Math.abs(distanceY) > viewConfiguration.getScaledTouchSlop() && Math.abs(distanceY) > Math.abs(distanceX)) {
                    //如果向下滑动
                    if (distanceY > 0) {
                        // A downward drag is taken only when the outer scroller is off its start
                        // and the inner list is at its top; e.g. outer scrolled 200px and list at
                        // item 0, top 0, means the move is intercepted and the outer scroller
                        // comes back first.
                        if (!header.isInBottom() && isFramentTop(childPager.getCurrentItem())) {
                            Log.i("huoying", "isInBottom()");
                            isIntercept = true;
                        }
                    } else {
                        // An upward drag is taken whenever the outer scroller has not reached its
                        // limit, wherever the list is.
                        if (!header.isInTop()) {
                            Log.i("huoying", "isInTop()");
                            isIntercept = true;
                        }
                    }
                } else if (Math.abs(distanceX) > viewConfiguration.getScaledTouchSlop() && Math.abs(distanceX) > Math.abs(distanceY)) {
                    // A mostly horizontal drag past the slop is left to the default handling so
                    // the pager can change page.
                    return super.onInterceptTouchEvent(ev);
                }
                break;
            default:
                break;
        }
        // Returns true once interception is decided; otherwise defers to LinearLayout's default.
        return !isIntercept ? super.onInterceptTouchEvent(ev) : isIntercept;
    }

    /**
     * On page 0, a touch x at or left of the left list's measured width selects it, and anything
     * further right selects the right list; e.g. width 300 and x 310 picks the right list. Other
     * pages leave listView unchanged.
     */
    private void initListView(MotionEvent ev) {
        if (childPager.getCurrentItem() == 0) {
            RecyclerView leftListView = currentListView.get(0);
            if (ev.getX() <= leftListView.getMeasuredWidth()) {
                listView = leftListView;
            } else {
                RecyclerView rightListView = currentListView.get(1);
                listView = rightListView;
            }
        } else if (childPager.getCurrentItem() == 1) {

        } else if (childPager.getCurrentItem() == 2) {

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstX = ev.getX();
                firstY = ev.getY();
                // Resetting firstY1 here keeps the first step from using a stale previous y.
                firstY1 = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // distanceY is measured from the down point and picks the direction.
                // distanceY1 is the step since the last move and goes to the outer scroller or the inner lists.
                distanceY = ev.getY() - firstY;
                distanceY1 = ev.getY() - firstY1;
                // Moving the anchor forward makes distanceY1 incremental: after a down at 500,
                // moves at 500, 490 and 470 yield steps 0, -10 and -20.
                firstY1 = ev.getY();
                // Direction comes from the total drag, so a finger that turns back after moving
                // down still counts as downward until it passes the down point.
                if (distanceY > 0) {
                    //如果外面的scrollerView没有回到初始位置
                    if (!header.isInBottom()) {
                        // The step is negated because a finger moving down by 10 must scroll the
                        // content back by 10; scrollByFather clamps the result.
                        header.scrollByFather(0, (int) -distanceY1);
                    } else { //如果外面的已经回到初始位置
                        //让子view滑动
                        Log.i("huoying", "linkageEffectChildView0");
                        // Once the outer scroller rests at 0, further downward steps go to the
                        // inner list.
                        linkageEffectChildView(ev, distanceY1);
                    }
                } else {
                    //如果外面的scrollerView没有滑动到最大位置
                    if (!header.isInTop()) {
                        header.scrollByFather(0, (int) -distanceY1);
                    } else {
                        Log.i("huoying", "linkageEffectChildView1");
                        // Once the outer scroller is at its limit, upward steps scroll the inner
                        // list instead.
                        linkageEffectChildView(ev, distanceY1);
                    }
                }

                break;
        }

        // Always consumes the event so that later moves keep arriving here.
        return true;
    }

    /**
     * Only page 0 forwards steps: the list under the touch x scrolls by the negated step and
     * becomes listView, while other pages ignore the step.
     */
    private void linkageEffectChildView(MotionEvent event, float distanceY) {
        int currentItem = childPager.getCurrentItem();
        if (currentItem == 0) {
          RecyclerView leftListView = currentListView.get(0);
            if (event.getX() <= leftListView.getMeasuredWidth()) {
                leftListView.smoothScrollBy(0, (int) -distanceY);
                listView = leftListView;
            } else {
                RecyclerView rightListView = currentListView.get(1);
                LinearLayoutManager layoutManager = (LinearLayoutManager) rightListView.getLayoutManager();
                if (layoutManager.findFirstVisibleItemPosition() == 0 && rightListView.getChildAt(0).getTop() >= 0) {
                    rightListView.requestLayout();
                } else {
                    rightListView.requestLayout();
                }
                rightListView.smoothScrollBy(0, (int) -distanceY);
                listView = rightListView;
            }
        }
    }

    /**
     * Returns child number index of pager child i, or null when that pager child is absent or has
     * too few children; the pager child must be a ViewGroup.
     */
    private View GetScrollView(int index, int i) {
        View view = childPager.getChildAt(i);
        if (view != null) {
            ViewGroup childAt = (ViewGroup) view;
            ViewGroup childAt1 = (ViewGroup) childAt.getChildAt(0);
            if (index < childAt.getChildCount())
                return childAt.getChildAt(index);
        }
        return null;
    }

    /**
     * Passes the outer scroller to the ChildLisView at the given index inside the first child of
     * pager child 0, if it is there.
     */
    private void setHeadler(int index) {
        ViewGroup childAt = (ViewGroup) childPager.getChildAt(0);
        ViewGroup childAt1 = (ViewGroup) childAt.getChildAt(0);

        if (index < childAt1.getChildCount()) {
            View view = childAt1.getChildAt(index);
            if (view != null) {
                if (view instanceof ChildLisView) {
                    ChildLisView listView = (ChildLisView) view;
                    listView.setHeader(header);
                }
            }
        }
    }

    /**
     * putListView hands this same scroller to the left list, so it must be set before the first
     * layout.
     */
    public void setHeader(RootScroller rootliner) {
        this.header = rootliner;
    }
}
