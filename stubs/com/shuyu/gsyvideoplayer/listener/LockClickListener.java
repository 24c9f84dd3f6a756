/*
 * Stand-in for GSYVideoPlayer 6 (not served): listener.LockClickListener, told when the player's
 * lock button locks or unlocks the screen.
 */
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {

    void onClick(View view, boolean lock);
}
