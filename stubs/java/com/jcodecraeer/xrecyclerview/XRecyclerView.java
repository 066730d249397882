/*
 * Pull-to-refresh and load-more here come only from touch and scroll-state checks. Unlike the
 * library's XRecyclerView, which adds a refresh header and a loading footer to the list, this stub
 * draws neither.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Stand-in for com.jcodecraeer:xrecyclerview's XRecyclerView (not served by a registry): a
 * RecyclerView with a LinearLayoutManager that calls LoadingListener.onRefresh on a pull down at
 * its top or on refresh(), and onLoadMore when it comes to rest on its last item;
 * refreshComplete() / loadMoreComplete() end the two states.
 */
public class XRecyclerView extends RecyclerView {
    private static final int PULL_DISTANCE_DP = 64;

    private LoadingListener loadingListener;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void refresh() {
        refreshing = true;
        loadingListener.onRefresh();
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && !canScrollVertically(-1)
                && ev.getY() - downY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
            refresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || refreshing || loadingMore) {
            return;
        }
        int count = getAdapter().getItemCount();
        if (count > 0 && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= count - 1) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
