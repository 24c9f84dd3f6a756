/*
 * Stand-in for GSYVideoPlayer 6 (not served): GSYBaseActivityDetail, the base of a detail screen
 * with a player. initVideo makes orientationUtils and makes the player's full-screen button open
 * the full-screen player (then clickForFullScreen); back closes a full-screen player before the
 * screen. It receives the player's events (empty here; subclasses override what they need).
 */
package com.shuyu.gsyvideoplayer;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public abstract class GSYBaseActivityDetail<T extends GSYBaseVideoPlayer> extends AppCompatActivity
        implements VideoAllCallBack {

    protected OrientationUtils orientationUtils;

    public void initVideo() {
        orientationUtils = new OrientationUtils(this, getGSYVideoPlayer());
        orientationUtils.setEnable(false);
        getGSYVideoPlayer().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getGSYVideoPlayer().startWindowFullscreen(GSYBaseActivityDetail.this, true, true);
                clickForFullScreen();
            }
        });
    }

    public abstract T getGSYVideoPlayer();

    public abstract void clickForFullScreen();

    public abstract boolean getDetailOrientationRotateAuto();

    @Override
    public void onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
    }

    @Override
    public void onPlayError(String url, Object... objects) {
    }
}
