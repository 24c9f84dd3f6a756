/*
 * Stand-in for GSYVideoPlayer 6 (not served): listener.VideoAllCallBack, the player's events.
 * Each gets the URL and then the title and the player reporting it. Only the events the project
 * overrides; the stand-in player reports onEnterFullscreen and onPlayError.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {

    void onClickStartThumb(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onPlayError(String url, Object... objects);
}
