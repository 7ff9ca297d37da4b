/*
 * Small working replacement for the SwipeToLoadLayout library, which no registry here serves: a
 * layout around one scrolling child. Dragging down at the child's top starts a refresh, dragging up
 * at its end starts a load-more; setRefreshing(true) and setLoadingMore(true) start them too.
 * See README.md, "Stand-ins".
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private final int touchSlop;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !this.refreshing;
        this.refreshing = refreshing;
        if (start && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        boolean start = loadingMore && !this.loadingMore;
        this.loadingMore = loadingMore;
        if (start && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && drag(event) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int drag = drag(event);
            if (drag > 0) {
                setRefreshing(true);
            } else if (drag < 0) {
                setLoadingMore(true);
            }
        }
        return true;
    }

    /** 1 for a pull down at the top of the child, -1 for a pull up at its end, else 0. */
    private int drag(MotionEvent event) {
        // The first child is taken as the scrolling target here. SwipeToLoadLayout itself finds
        // its header, target and footer by their ids and animates them while dragging.
        View target = getChildAt(0);
        float dy = event.getY() - downY;
        if (dy > touchSlop && !target.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -touchSlop && !target.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }
}
