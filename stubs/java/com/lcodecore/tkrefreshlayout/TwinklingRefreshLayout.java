/*
 * Unlike the library, this layout has no drag or return animation: the header simply appears once
 * a touch is released more than 64 dp below where it went down. Only an AbsListView as the first
 * child works here, while the library takes any scrolling view.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * Stand-in for com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout (not served by a registry):
 * wraps a list (an AbsListView); a pull down while the list is at its top, or startRefresh(), shows
 * the header and calls onRefresh; scrolling the list to its last item, or startLoadMore(), calls
 * onLoadMore. finishRefreshing() / finishLoadmore() end the two states.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private static final int PULL_DISTANCE_DP = 64;

    private RefreshListenerAdapter listener;
    private View headerView;
    private AbsListView target;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        target = (AbsListView) getChildAt(0);
        target.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                        && view.getLastVisiblePosition() >= view.getCount() - 1 && !loadingMore && !refreshing) {
                    startLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * The library takes an IHeaderView here, while this stub takes any View and only toggles its
     * visibility.
     */
    public void setHeaderView(View header) {
        headerView = header;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing
                && ev.getY() - downY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density
                && !target.canScrollVertically(-1)) {
            startRefresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void startRefresh() {
        refreshing = true;
        headerView.setVisibility(VISIBLE);
        listener.onRefresh(this);
    }

    public void startLoadMore() {
        loadingMore = true;
        listener.onLoadMore(this);
    }

    public void finishRefreshing() {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    public void finishLoadmore() {
        loadingMore = false;
    }
}
