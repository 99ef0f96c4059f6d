/*
 * Stand-in for tkrefreshlayout's RefreshListenerAdapter (see TwinklingRefreshLayout.java).
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
