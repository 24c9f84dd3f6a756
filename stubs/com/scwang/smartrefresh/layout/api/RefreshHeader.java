/*
 * Stand-in for SmartRefreshLayout 1.1 (not served): api.RefreshHeader, a header view the layout
 * tells when a refresh has finished.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {

    /**
     * Called when a refresh ends; returns the delay in milliseconds before the header closes.
     */
    int onFinish(RefreshLayout layout, boolean success);
}
