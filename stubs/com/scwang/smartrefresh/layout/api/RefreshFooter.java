/*
 * Stand-in for SmartRefreshLayout 1.1 (not served): api.RefreshFooter, a footer view the layout
 * tells when a load-more has finished and whether more data remains.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {

    /**
     * Called when a load-more ends; returns the delay in milliseconds before the footer closes.
     */
    int onFinish(RefreshLayout layout, boolean success);

    /**
     * Returns whether the footer shows the no-more-data state.
     */
    boolean setNoMoreData(boolean noMoreData);
}
