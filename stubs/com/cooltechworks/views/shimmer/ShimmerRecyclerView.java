/*
 * Stand-in for ShimmerRecyclerView (not served): a RecyclerView that can show a shimmering
 * placeholder while loading; the project uses it as a plain RecyclerView, so it is one.
 */
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ShimmerRecyclerView extends RecyclerView {

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
