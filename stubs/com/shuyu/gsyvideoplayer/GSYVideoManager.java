/*
 * Stand-in for GSYVideoPlayer 6 (not served): GSYVideoManager, which knows the one player view
 * playing (one video at a time). releaseAllVideos ends its playback (back to the normal state,
 * position 0); backFromWindowFull leaves a full-screen player if one is showing.
 */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {

    private static GSYVideoManager sInstance;

    private GSYMediaPlayerListener mListener;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    public GSYMediaPlayerListener listener() {
        return mListener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        mListener = listener;
    }

    public static void releaseAllVideos() {
        GSYMediaPlayerListener listener = instance().listener();
        instance().setListener(null);
        if (listener != null) {
            listener.onCompletion();
        }
    }

    /**
     * Returns true when a full-screen player was showing in the context's activity and has been
     * closed.
     */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = CommonUtil.getActivityContext(context);
        if (activity == null) {
            return false;
        }
        View full = activity.findViewById(Window.ID_ANDROID_CONTENT)
                .findViewById(GSYBaseVideoPlayer.FULLSCREEN_ID);
        if (full instanceof GSYBaseVideoPlayer) {
            ((GSYBaseVideoPlayer) full).onBackFullscreen();
            return true;
        }
        return false;
    }
}
