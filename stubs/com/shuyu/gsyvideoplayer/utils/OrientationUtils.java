/*
 * Stand-in for GSYVideoPlayer 6 (not served): utils.OrientationUtils, which turns the screen with
 * the device when enabled. Here nothing turns: no sensor is read, and setEnable changes nothing.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer gsyVideoPlayer) {
    }

    public void setEnable(boolean enable) {
    }
}
