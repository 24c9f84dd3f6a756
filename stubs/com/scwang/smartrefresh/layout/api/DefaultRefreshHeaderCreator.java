/*
 * Stand-in for SmartRefreshLayout 1.1 (not served): api.DefaultRefreshHeaderCreator, the factory
 * set with SmartRefreshLayout.setDefaultRefreshHeaderCreator.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
