/*
 * Stand-in for SmartRefreshLayout 1.1 (not served): api.DefaultRefreshFooterCreator, the factory
 * set with SmartRefreshLayout.setDefaultRefreshFooterCreator.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {

    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
