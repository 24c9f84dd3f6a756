/*
 * Stand-in for GSYVideoPlayer 6 (not served): video.base.GSYBaseVideoPlayer, the player view's
 * full-screen handling and display settings. startWindowFullscreen makes a second player of the
 * same class (its (Context, Boolean) constructor), copies this one's state into it with
 * cloneParams, lays it over the activity's content and reports onEnterFullscreen; while it shows,
 * getCurrentPlayer returns it. Its back and full-screen buttons (and GSYVideoManager
 * .backFromWindowFull) close it: resolveNormalVideoShow copies its state back. The rotation,
 * animation and lock settings change nothing.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public abstract class GSYBaseVideoPlayer extends GSYVideoView {

    /** The id of a full-screen player in the activity's content view. */
    public static final int FULLSCREEN_ID = View.generateViewId();

    protected int mEnlargeImageRes = -1;
    protected int mShrinkImageRes = -1;
    /** For a full-screen player: the player it was opened from. */
    private GSYBaseVideoPlayer mNormalPlayer;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ViewGroup getViewGroup() {
        Activity activity = CommonUtil.getActivityContext(getContext());
        return activity == null ? null : (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
    }

    /**
     * Opens the full-screen player and returns it (this player when the context has no activity).
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        ViewGroup vp = getViewGroup();
        if (vp == null) {
            return this;
        }
        View old = vp.findViewById(FULLSCREEN_ID);
        if (old != null) {
            vp.removeView(old);
        }
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("a full-screen player needs a (Context, Boolean) constructor", e);
        }
        full.setId(FULLSCREEN_ID);
        full.setBackgroundColor(Color.BLACK);
        full.setClickable(true);
        full.mNormalPlayer = this;
        cloneParams(this, full);
        if (full.mShrinkImageRes > 0) {
            full.mFullscreenButton.setImageResource(full.mShrinkImageRes);
        }
        OnClickListener exit = new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFullscreenLayout();
            }
        };
        full.mFullscreenButton.setOnClickListener(exit);
        full.mBackButton.setOnClickListener(exit);
        vp.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().setListener(full);
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        }
        return full;
    }

    /**
     * Closes the full-screen player this one is or was opened from this one.
     */
    public void onBackFullscreen() {
        (mNormalPlayer != null ? mNormalPlayer : this).clearFullscreenLayout();
    }

    protected void clearFullscreenLayout() {
        ViewGroup vp = getViewGroup();
        View full = vp == null ? null : vp.findViewById(FULLSCREEN_ID);
        if (full == null) {
            return;
        }
        vp.removeView(full);
        resolveNormalVideoShow(full, vp, full instanceof GSYVideoPlayer ? (GSYVideoPlayer) full : null);
    }

    /**
     * Back from full screen: takes over the full-screen player's state.
     */
    public void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && oldF.getParent() instanceof ViewGroup) {
            ((ViewGroup) oldF.getParent()).removeView(oldF);
        }
        if (gsyVideoPlayer != null) {
            cloneParams(gsyVideoPlayer, this);
            if (GSYVideoManager.instance().listener() == gsyVideoPlayer) {
                GSYVideoManager.instance().setListener(this);
            }
        }
        if (mEnlargeImageRes > 0) {
            mFullscreenButton.setImageResource(mEnlargeImageRes);
        }
    }

    /**
     * Copies the play state, URL, title, position, listeners and settings from one player to
     * another.
     */
    public void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mOriginUrl = from.mOriginUrl;
        to.mTitle = from.mTitle;
        to.mCache = from.mCache;
        to.mMapHeadData = from.mMapHeadData;
        to.mCurrentState = from.mCurrentState;
        to.mCurrentPosition = from.mCurrentPosition;
        to.mDuration = from.mDuration;
        to.mHadPlay = from.mHadPlay;
        to.mSeekOnStart = from.mSeekOnStart;
        to.mSaveChangeViewTIme = from.mSaveChangeViewTIme;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mGSYVideoProgressListener = from.mGSYVideoProgressListener;
        to.mLockClickListener = from.mLockClickListener;
        to.mEnlargeImageRes = from.mEnlargeImageRes;
        to.mShrinkImageRes = from.mShrinkImageRes;
        to.mTitleTextView.setText(from.mTitle);
        to.setTextAndProgress(0);
    }

    /**
     * The full-screen player showing over this player's activity, or null.
     */
    private GSYVideoPlayer getFullWindowPlayer() {
        ViewGroup vp = getViewGroup();
        View full = vp == null ? null : vp.findViewById(FULLSCREEN_ID);
        return full instanceof GSYVideoPlayer ? (GSYVideoPlayer) full : null;
    }

    /**
     * The full-screen player while one shows, else this one.
     */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        GSYVideoPlayer full = getFullWindowPlayer();
        return full != null ? full : this;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setLockLand(boolean lockLand) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setNeedLockFull(boolean needLockFull) {
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
    }

    /**
     * The full-screen button's image outside full screen.
     */
    public void setEnlargeImageRes(int enlargeImageRes) {
        mEnlargeImageRes = enlargeImageRes;
        if (!mIfCurrentIsFullscreen) {
            mFullscreenButton.setImageResource(enlargeImageRes);
        }
    }

    /**
     * The full-screen button's image in full screen.
     */
    public void setShrinkImageRes(int shrinkImageRes) {
        mShrinkImageRes = shrinkImageRes;
        if (mIfCurrentIsFullscreen) {
            mFullscreenButton.setImageResource(shrinkImageRes);
        }
    }
}
