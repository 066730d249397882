/*
 * The library's adapter also has pulling and finish callbacks.
 */
package com.lcodecore.tkrefreshlayout;

/**
 * Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter (com.lcodecore:tkrefreshlayout is
 * not served by a registry): the refresh and load-more callbacks, empty until overridden.
 */
public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
