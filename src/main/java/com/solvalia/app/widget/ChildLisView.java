/*
 * A RecyclerView that, while its list is scrolled fully to the top, also passes vertical finger
 * drags to a RootScroller header through scrollByFather. The header is given through setHeader,
 * and until then touches are handled as in a plain RecyclerView. Each move event sends only the
 * change since the previous event, with its sign flipped. The header is pushed only while it is
 * not already at the matching end, and the list still runs its own scrolling on every event.
 */
package com.solvalia.app.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class ChildLisView extends RecyclerView {
    /**
     * Until this is called the field is null and onTouchEvent forwards nothing to a header.
     */
    public void setHeader(RootScroller header) {
        this.header = header;
    }

    protected RootScroller header;
    private float firstY;
    private float distanceY;



    public ChildLisView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (null != header) {
            LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
            // Forwarding needs the first item to be at position 0 with its top not above the
            // list's top edge. The cast needs a LinearLayoutManager, and getChildAt(0) needs at
            // least one child on screen.
            if (manager.findFirstVisibleItemPosition() == 0 && getChildAt(0).getTop() >= 0) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        firstY = ev.getY();
                        Log.i("huoying", "ACTION_DOWN");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Measured from the previous event's point, so each move passes only the
                        // movement since then: down at y=100, move to 130 gives 30 and
                        // scrollByFather(0, -30).
                        distanceY = ev.getY() - firstY;
                        firstY = ev.getY();
                        // A positive delta means the finger moved down. It reaches the header only
                        // while isInBottom is false, and an upward delta only while isInTop is
                        // false.
                        if (distanceY > 0) {
                            if (!header.isInBottom()) {
                                Log.i("huoying", "childdistanceY---" + distanceY);
                                header.scrollByFather(0, (int) -distanceY);
                            }
                        } else {
                            if (!header.isInTop()) {
                                Log.i("huoying", "childdistanceY---" + distanceY);

                                header.scrollByFather(0, (int) -distanceY);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;

                }
            }
        }
        // Every event also goes to RecyclerView, whose result is returned, so the list scrolls
        // itself as well as the header.
        return super.onTouchEvent(ev);
    }

}
