/*
 * Stand-in for GSYVideoPlayer 6 (not served): listener.GSYMediaPlayerListener, the player view
 * GSYVideoManager holds as the one playing; releaseAllVideos ends its playback.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {

    void onCompletion();
}
