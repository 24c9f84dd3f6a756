/*
 * Stand-in for GSYVideoPlayer 6 (not served): utils.OrientationUtils, which turns the screen with
 * the device when enabled. Here it only keeps the enabled flag: no sensor is read.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {

    private final Activity mActivity;
    private final GSYBaseVideoPlayer mVideoPlayer;
    private boolean mEnable = true;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer gsyVideoPlayer) {
        mActivity = activity;
        mVideoPlayer = gsyVideoPlayer;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }
}
