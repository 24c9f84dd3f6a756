/*
 * Stand-in for GSYVideoPlayer 6 (not served): video.base.GSYVideoView, the player view's state and
 * controls (the real library splits the controls into a class between this one and
 * GSYBaseVideoPlayer; nothing in the project names it). Nothing decodes or renders video: the
 * state, URL, title and position are kept and reported.
 *
 * The constructors inflate getLayoutId() into the view and call init(Context), which looks up the
 * controls by id name: title, current, total (TextView), progress (SeekBar), start, fullscreen,
 * back, lock_screen, surface_container. A control the layout lacks is an unattached view, so the
 * fields are never null. setUp keeps the URL and title (and, with changeState, returns to the
 * normal state at position 0); startPlayLogic plays from setSeekOnStart's position (else 0):
 * state playing (an empty URL: state error and onPlayError to the VideoAllCallBack); onVideoPause /
 * onVideoResume change the state; seekTo sets the position, then onSeekComplete is posted; each
 * position change is shown on the controls and reported to the GSYVideoProgressListener. The
 * duration is 0: nothing reads the media. The start button plays, pauses or resumes; a double tap
 * on surface_container calls touchDoubleUp (no other gesture). The Wi-Fi tip, pause cover and
 * touch settings change nothing.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class GSYVideoView extends FrameLayout
        implements GSYMediaPlayerListener, SeekBar.OnSeekBarChangeListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = -1;
    protected boolean mIfCurrentIsFullscreen = false;
    protected boolean mHadPlay = false;
    protected boolean mCache = false;
    protected long mSeekOnStart = -1;
    protected long mCurrentPosition = 0;
    protected int mDuration = 0;
    protected long mSaveChangeViewTIme = 0;
    protected String mUrl = "";
    protected String mOriginUrl = "";
    protected String mTitle = "";
    protected Map<String, String> mMapHeadData = new HashMap<>();
    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    protected LockClickListener mLockClickListener;
    protected boolean mLockCurScreen = false;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    protected View mStartButton;
    protected TextView mTitleTextView;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected SeekBar mProgressBar;
    protected ViewGroup mTextureViewContainer;
    protected ImageView mFullscreenButton;
    protected ImageView mBackButton;
    protected ImageView mLockScreen;

    protected int mScreenWidth;
    protected int mScreenHeight;
    protected AudioManager mAudioManager;
    protected float mDownX;
    protected float mDownY;
    protected boolean mChangePosition = false;
    protected boolean mChangeVolume = false;
    protected boolean mBrightness = false;
    protected int mDownPosition;
    protected int mGestureDownVolume;
    protected int mSeekTimePosition;
    protected int mThreshold = 80;
    protected float mSeekRatio = 1;

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    protected void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        mStartButton = findByName("start", View.class, new ImageView(context));
        mTitleTextView = findByName("title", TextView.class, new TextView(context));
        mCurrentTimeTextView = findByName("current", TextView.class, new TextView(context));
        mTotalTimeTextView = findByName("total", TextView.class, new TextView(context));
        mProgressBar = findByName("progress", SeekBar.class, new SeekBar(context));
        mTextureViewContainer = findByName("surface_container", ViewGroup.class, new FrameLayout(context));
        mFullscreenButton = findByName("fullscreen", ImageView.class, new ImageView(context));
        mBackButton = findByName("back", ImageView.class, new ImageView(context));
        mLockScreen = findByName("lock_screen", ImageView.class, new ImageView(context));

        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        mProgressBar.setOnSeekBarChangeListener(this);
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });
        mLockScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLockCurScreen = !mLockCurScreen;
                if (mLockClickListener != null) {
                    mLockClickListener.onClick(v, mLockCurScreen);
                }
            }
        });
        final GestureDetector gestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        touchDoubleUp();
                        return true;
                    }
                });
        mTextureViewContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDownX = event.getX();
                    mDownY = event.getY();
                }
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    /**
     * The view with the id of that name if the layout has one of the type, else the fallback.
     */
    private <V extends View> V findByName(String name, Class<V> type, V fallback) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        View view = id == 0 ? null : findViewById(id);
        return type.isInstance(view) ? type.cast(view) : fallback;
    }

    public Context getActivityContext() {
        Context activity = CommonUtil.getActivityContext(getContext());
        return activity != null ? activity : getContext();
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, title, true);
    }

    protected boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title,
                            boolean changeState) {
        mCache = cacheWithPlay;
        mOriginUrl = url;
        mUrl = url;
        mTitle = title;
        mTitleTextView.setText(title);
        if (changeState) {
            mCurrentPosition = 0;
            setStateAndUi(CURRENT_STATE_NORMAL);
        }
        return true;
    }

    /**
     * Plays the URL set up: it becomes GSYVideoManager's playing view (ending another one's
     * playback) and starts at setSeekOnStart's position (else 0); an empty URL ends in the error
     * state and onPlayError.
     */
    public void startPlayLogic() {
        GSYMediaPlayerListener playing = GSYVideoManager.instance().listener();
        if (playing != null && playing != this) {
            playing.onCompletion();
        }
        GSYVideoManager.instance().setListener(this);
        if (TextUtils.isEmpty(mUrl)) {
            setStateAndUi(CURRENT_STATE_ERROR);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
            }
            return;
        }
        mCurrentPosition = mSeekOnStart > 0 ? mSeekOnStart : 0;
        mSeekOnStart = 0;
        mHadPlay = true;
        setStateAndUi(CURRENT_STATE_PLAYING);
        setTextAndProgress(0);
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
    }

    /**
     * The start button: plays when stopped, pauses when playing, resumes when paused.
     */
    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
        } else {
            startPlayLogic();
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            setTextAndProgress(0);
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void seekTo(long position) {
        mCurrentPosition = Math.max(0, position);
        setTextAndProgress(0);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onSeekComplete();
            }
        });
    }

    public void onSeekComplete() {
    }

    /**
     * Playback reached the end: state auto-complete.
     */
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
    }

    /**
     * Playback ended by GSYVideoManager: back to the normal state at position 0.
     */
    @Override
    public void onCompletion() {
        mCurrentPosition = 0;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void onVideoReset() {
        mCurrentPosition = 0;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void release() {
        mSaveChangeViewTIme = 0;
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    /**
     * Shows the position and duration on the controls and reports them to the progress listener.
     */
    protected void setTextAndProgress(int secProgress) {
        int position = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        int progress = duration > 0 ? (int) ((long) position * 100 / duration) : 0;
        mCurrentTimeTextView.setText(CommonUtil.stringForTime(position));
        mTotalTimeTextView.setText(CommonUtil.stringForTime(duration));
        mProgressBar.setProgress(progress);
        if (mGSYVideoProgressListener != null) {
            mGSYVideoProgressListener.onProgress(progress, secProgress, position, duration);
        }
    }

    public int getCurrentPositionWhenPlaying() {
        return (int) mCurrentPosition;
    }

    public int getDuration() {
        return mDuration;
    }

    public long getNetSpeed() {
        return 0;
    }

    public boolean isInPlayingState() {
        return mCurrentState >= 0 && mCurrentState != CURRENT_STATE_NORMAL
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_ERROR;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Dragging the progress bar seeks to that share of the duration.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (getDuration() > 0) {
            seekTo((long) getDuration() * seekBar.getProgress() / seekBar.getMax());
        }
    }

    /**
     * A double tap on the video: pauses or resumes once playback has started.
     */
    protected void touchDoubleUp() {
        if (mHadPlay) {
            clickStartIcon();
        }
    }

    /**
     * A drag on the video; no drag gesture is recognised here, so it is never called.
     */
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener videoProgressListener) {
        mGSYVideoProgressListener = videoProgressListener;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
    }

    public void setShowPauseCover(boolean showPauseCover) {
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public View getStartButton() {
        return mStartButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }
}
