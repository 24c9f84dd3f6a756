/*
 * Video player for list mode that layers a pay overlay, VIP tips, an episode picker, prev/next
 * seek indicators, a live download-speed readout and custom swipe and double-tap gestures over the
 * list player. Most user actions are not handled here. They go out as a broadcast whose data extra
 * names the action and whose ji extra carries a position, for the hosting screen to act on.
 * Entering fullscreen copies the overlay state and episode list into the fullscreen instance.
 * Leaving fullscreen copies that state back and broadcasts quitFull, and cloneParams carries the
 * next-video listener across. The speed readout polls byte counters on a timer started in init and
 * shares its baseline fields with release.
 */
package nea.com.myttvshow.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.List;

import nea.com.myttvshow.R;
import nea.com.myttvshow.adapter.EpisodeSelectAdapter;
import nea.com.myttvshow.bean.VodShowBean;

/**
 * 列表模式使用的播放布局
 */
public class NeaListGSYVideoPlayer extends ListGSYVideoPlayer {


    public TextView vodVipTipsText; // VIP提示
    public RelativeLayout payView; // 付费显示布局 pay_view
    public LinearLayout payTopBar; // 付费View的顶部操作栏
    public ImageView payBackButton; // 付费布局中导航栏上的回退按钮
    public TextView payTipsText; // 付费提示
    public TextView payCoinButton; // 支付金币的按钮
    public TextView payVipButton; // VIP按钮
    public ImageView pauseButton; // 暂停按钮
    public TextView netSpeedText; // 显示网络速度
    public ImageView lockScreenButton; // 锁屏按钮
    public ImageView prevButton; // 上一集
    public ImageView nextButton; // 下一集
    public GridView episodeGrid; // 集数列表
    public RelativeLayout episodeLayout; // 选集布局
    public TextView selectText; // 选集按钮
    public EpisodeSelectAdapter episodeAdapter; // 选集列表数据适配器
    /**
     * Set in startWindowFullscreen to the instance the superclass created.
     */
    public NeaListGSYVideoPlayer fullScreenPlayer; // 全屏播放器对象
    /**
     * Grid clicks compare this list's size with mUriList to decide whether to switch video
     * locally.
     */
    public List<VodShowBean.DataBean.ZuBean.JiBean> episodes; // 剧集数据
    /**
     * Passed to the episode adapter as its current index, and copied into the fullscreen player
     * and back out of it.
     */
    public int episodeIndex = 0; // 当前集数索引
    public boolean fromFullScreen = false;
    private OnNextVideoListener nextVideoListener;
    public ImageView favoriteImage;

    public NeaListGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public NeaListGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NeaListGSYVideoPlayer(Context context) {
        super(context);
    }

    /**
     * Baseline from the previous speed sample. Both fields return to zero in init and release, so
     * the next sample measures from zero.
     */
    private long lastRxBytes = 0L;
    private long lastSampleTime = 0L;

    /**
     * Returns bytes per second received since the previous call. If per-uid counting is
     * unsupported the reading is 0; otherwise the device-wide received total is read. Example:
     * 1,000,000 bytes, then 1,400,000 bytes 800 ms later, gives 400,000 * 1000 / 800 = 500,000. A
     * null context or a zero interval returns 0 and leaves the baseline as it was. A falling
     * counter yields a negative value.
     */
    private long calcNetSpeed(Context context) {
        long netSpeed = 0L;
        if (context != null) {
            long rxBytes;
            long curSampleTime;
            int appUid = context.getApplicationInfo().uid;
            rxBytes = TrafficStats.getUidRxBytes(appUid) == TrafficStats.UNSUPPORTED ? 0 : TrafficStats.getTotalRxBytes();
            curSampleTime = System.currentTimeMillis();
            long timeInterval = curSampleTime - lastSampleTime;
            if (timeInterval != 0) {
                netSpeed = (rxBytes - lastRxBytes) * 1000 / timeInterval;
                lastSampleTime = curSampleTime;
                lastRxBytes = rxBytes;
            }

        }
        return netSpeed;
    }

    /**
     * Every action leaves the player under this one action string. Receivers read data for the
     * command name (payCion, payVip, ji_prev, ji_next, ji_click, quitFull) and ji for the
     * position, which is 0 for every command except ji_click.
     */
    public void sendBroadcastAction(String data, int position) {
        Intent intent = new Intent("nea.com.myttvshow.broadcast.action");
        intent.putExtra("data", data);
        intent.putExtra("ji", position);
        getContext().sendBroadcast(intent);
    }

    /**
     * time is in seconds, and the target is clamped to the duration. For example, at 95,000 ms of
     * 100,000 a 10 s skip gives 105,000, which becomes 100,000.
     */
    private void fastForward(long time) {
        onVideoPause();
        long seek = getCurrentPositionWhenPlaying() + (time * 1000);
        int duration = getDuration();
        if (seek > duration) {
            seek = duration;
        }
        seekTo(seek);
        onVideoResume(false);
    }


    /**
     * The target never drops below zero: at 4,000 ms a 10 s rewind seeks to 0.
     */
    private void rewind(long time) {
        onVideoPause();
        long seek = getCurrentPositionWhenPlaying();
        if (seek > time * 1000) {
            seek = seek - time * 1000;
        } else {
            seek = 0;
        }
        seekTo(seek);
        onVideoResume(false);
    }

    private void bindViews(Context context) {
        vodVipTipsText = (TextView) findViewById(R.id.tv_vod_vip_tips);
        payView = (RelativeLayout) findViewById(R.id.rl_pay_view);
        payTopBar = (LinearLayout) findViewById(R.id.ll_pay_top_bar);
        payBackButton = (ImageView) findViewById(R.id.iv_pay_top_bar_back);
        payTipsText = (TextView) findViewById(R.id.tv_pay_tips);
        payCoinButton = (TextView) findViewById(R.id.tv_pay_btn_cion);
        payVipButton = (TextView) findViewById(R.id.tv_pay_btn_vip);
        pauseButton = (ImageView) findViewById(R.id.player_pause);
        netSpeedText = (TextView) findViewById(R.id.net_speed);
        lockScreenButton = (ImageView) findViewById(R.id.lock_screen);

        prevButton = (ImageView) findViewById(R.id.ji_prev);
        nextButton = (ImageView) findViewById(R.id.ji_next);
        episodeGrid = (GridView) findViewById(R.id.ji_full);
        episodeLayout = (RelativeLayout) findViewById(R.id.ji_full_layout);
        selectText = (TextView) findViewById(R.id.ji_select);
        favoriteImage = (ImageView) findViewById(R.id.iv_video_info_fav2);

        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the start button's own click handling, so this button plays and
                // pauses through the library's path.
                getStartButton().callOnClick();
            }
        });
        payCoinButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBroadcastAction("payCion", 0);
            }
        });
        payVipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBroadcastAction("payVip", 0);
            }
        });

        // Prev and next only broadcast, and switching episodes is up to the receiver. The same
        // images also act as seek indicators in touchDoubleUp and are hidden again in
        // onSeekComplete.
        prevButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBroadcastAction("ji_prev", 0);
            }
        });

        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBroadcastAction("ji_next", 0);
            }
        });

        episodeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The broadcast goes out first, in both branches below.
                sendBroadcastAction("ji_click", position);
                // A list without every episode (TvVideoActivity plays one) leaves the switch to the
                // listener; otherwise the listener hears the pick after the switch.
                if (mUriList.size() != episodes.size()) {
                    if (nextVideoListener != null) nextVideoListener.onNextVideo(position);
                    return;
                }
                // From here the grid position is used directly as the mUriList index, which the
                // size check above relies on.
                GSYVideoModel videoModel = mUriList.get(position);

                mSaveChangeViewTIme = 0;
                episodeIndex = position;
                // setUp reloads the same list at the picked position. The title is then refreshed
                // and playback started, and the adapter is rebuilt with that position as its
                // current index.
                setUp(mUriList, mCache, position, null, mMapHeadData, false);

                if (!TextUtils.isEmpty(videoModel.getTitle())) {
                    mTitleTextView.setText(videoModel.getTitle());
                }
                startPlayLogic();
                if (episodes != null) {
                    episodeAdapter = new EpisodeSelectAdapter(episodes, getContext(), 1, position);
                    episodeGrid.setAdapter(episodeAdapter);
                }
                if (nextVideoListener != null) nextVideoListener.onNextVideo(position);

            }
        });

        selectText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any state other than GONE, including INVISIBLE, hides the layout. So after
                // INVISIBLE, the first tap hides the layout rather than showing it.
                if (episodeLayout.getVisibility() == View.GONE) {
                    episodeLayout.setVisibility(View.VISIBLE);
                } else {
                    episodeLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Runs on the main thread and reschedules itself every 800 ms while the view is attached; once
     * detached, the next run waits for the view to be attached again. Output:
     * below 1000 it shows B/s. Below 1 MiB it shows kb/s with two decimals, e.g. 1536 → 1.5. Above
     * that it shows M/s with one decimal, e.g. 1572864 → 1.5.
     */
    private void startNetSpeedUpdate() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                long netBytes = calcNetSpeed(getContext());
                // A counter that drops between samples gives a negative speed, which is shown as
                // its magnitude.
                if (netBytes < 0) netBytes *= -1;
                // Values from 1000 to 1023 already land in the kb/s branch, e.g. 1000 → 0.98kb/s.
                if (netBytes < 1000) {
                    netSpeedText.setText(netBytes + "B/s");
                } else if (netBytes < 1024 * 1024) {
                    float netSpeed = Math.round(netBytes / 1024f * 100) / 100f;
                    netSpeedText.setText(String.valueOf(netSpeed) + "kb/s");
                } else {
                    float netSpeed = Math.round(netBytes / 1024f / 1024f * 10) / 10f;
                    netSpeedText.setText(String.valueOf(netSpeed) + "M/s");
                }
                // Each call starts its own repeating chain, so calling this method again adds a
                // second updater.
                startNetSpeedUpdate();
            }
        }, 800L);
    }

    public void onEpisodeChanged() {

    }

    /**
     * Plays mUriList entry clickPos and returns true. It returns false for a negative index or one
     * at or past the end, e.g. 5 in a list of 5. Unlike a grid click, it sends no broadcast,
     * leaves episodeIndex and the adapter alone, and does not notify the next-video listener.
     */
    public boolean playEpisode(int clickPos) {
        if (clickPos < 0 || clickPos >= mUriList.size()) {
            return false;
        }
        mPlayPosition = clickPos;
        GSYVideoModel videoModel = mUriList.get(mPlayPosition);

        mSaveChangeViewTIme = 0;
        setUp(mUriList, mCache, mPlayPosition, null, mMapHeadData, false);

        if (!TextUtils.isEmpty(videoModel.getTitle())) {
            mTitleTextView.setText(videoModel.getTitle());
        }
        startPlayLogic();
        return true;
    }

    /**
     * 设置当前集数
     */
    public void setEpisodes(List<VodShowBean.DataBean.ZuBean.JiBean> episodes, int currentIndex) {
        // Only stores the list and index and refreshes the grid; nothing starts playing. With a
        // null list the grid keeps its previous adapter.
        episodeIndex = currentIndex;
        this.episodes = episodes;
        if (this.episodes != null) {
            episodeAdapter = new EpisodeSelectAdapter(episodes, getContext(), 1, currentIndex);
            episodeGrid.setAdapter(episodeAdapter);
        }
    }

    /**
     * 将播放器状态设为暂停
     */
    public void resetPlayState() {
        mCurrentState = CURRENT_STATE_PAUSE;
    }

    public void setNextButtonVisibility(int visibility) {
        nextButton.setVisibility(visibility);
    }

    public void setPrevButtonVisibility(int visibility) {
        prevButton.setVisibility(visibility);
    }

    @Override
    public void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        // Both casts require the two players to be this class. Copying the listener lets the
        // fullscreen instance's onAutoCompletion still report to the same host.
        NeaListGSYVideoPlayer sf = (NeaListGSYVideoPlayer) from;
        NeaListGSYVideoPlayer st = (NeaListGSYVideoPlayer) to;
        st.nextVideoListener = sf.nextVideoListener;

    }

    @Override
    public int getCurrentPositionWhenPlaying() {
        return super.getCurrentPositionWhenPlaying();
    }

    @Override
    public int getDuration() {
        return super.getDuration();
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout;
    }

    @Override
    public void init(Context context) {
        // bindViews must follow super.init, which inflates the getLayoutId layout that the lookups
        // search. The baseline is zeroed after the poller starts, but the first tick is 800 ms
        // away, so it still reads the zeroed values.
        super.init(context);
        bindViews(context);
        setShowPauseCover(true);
        setNeedShowWifiTip(true);
        startNetSpeedUpdate();
        onEpisodeChanged();
        lastRxBytes = 0L;
        lastSampleTime = 0L;
    }

    /**
     * 播放完成后是否要自动跳到下一个视频
     */
    @Override
    public void onAutoCompletion() {
        // playNext moves on within mUriList when a following entry exists, and the listener then
        // receives the new mPlayPosition. On the last entry, e.g. index 2 of 3, the superclass
        // completion handling runs instead.
        if (playNext()) {
            if (nextVideoListener != null) {
                nextVideoListener.onNextVideo(mPlayPosition);
            }
        } else {
            super.onAutoCompletion();
        }
    }



    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        if (seekBar == mProgressBar) {
            // Keeps the time label in step with the thumb. For example, a 600,000 ms video at
            // progress 25 of 100 shows the time for 150,000 ms.
            int realPos = (getDuration() * progress / mProgressBar.getMax());
            String currentTimeStr = CommonUtil.stringForTime(realPos);
            mCurrentTimeTextView.setText(currentTimeStr);
        }
    }

    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
        // Hides the indicators that touchDoubleUp shows once the seek it started finishes.
        setNextButtonVisibility(View.GONE);
        setPrevButtonVisibility(View.GONE);
    }


    /**
     * Releases the player and clears the net speed baseline so that the next sample starts fresh.
     */
    @Override
    public void release() {
        super.release();
        lastRxBytes = 0L;
        lastSampleTime = 0L;
    }

    /**
     * 退出全屏，主要为了处理非全屏幕
     */
    @Override
    public void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // gsyVideoPlayer is the fullscreen instance being left. Its pay and tip state and its
        // episodeIndex are copied back so that changes made in fullscreen survive, and the picker
        // and its button are hidden in the normal view.
        if (gsyVideoPlayer != null) {
            NeaListGSYVideoPlayer temp = (NeaListGSYVideoPlayer) gsyVideoPlayer;
            vodVipTipsText.setVisibility(temp.vodVipTipsText.getVisibility());
            vodVipTipsText.setText(temp.vodVipTipsText.getText());
            payView.setVisibility(temp.payView.getVisibility());
            payTopBar.setVisibility(temp.payTopBar.getVisibility());
            payBackButton.setVisibility(temp.payBackButton.getVisibility());
            payTipsText.setText(temp.payTipsText.getText());
            payTipsText.setVisibility(temp.payTipsText.getVisibility());
            payCoinButton.setText(temp.payCoinButton.getText());
            payCoinButton.setVisibility(temp.payCoinButton.getVisibility());
            payVipButton.setText(temp.payVipButton.getText());
            payVipButton.setVisibility(temp.payVipButton.getVisibility());
            episodeLayout.setVisibility(View.GONE);
            selectText.setVisibility(View.GONE);
            episodeIndex = temp.episodeIndex;
        }
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        // quitFull is sent after the superclass has restored the normal view, including when
        // gsyVideoPlayer is null.
        sendBroadcastAction("quitFull", 0);

    }

    public void setIvVideoInfoFav2Image(int resId) {
        favoriteImage.setImageResource(resId);
    }

    public void setOnNextVideoPlayListener(OnNextVideoListener listener) {
        nextVideoListener = listener;
    }

    public void setPayViewState(int state) {
        payView.setVisibility(state);
    }

    public void setPlayerPauseButton(int playPause) {
        pauseButton.setImageResource(playPause);
    }

    public void setSaveChangeViewTIme(int time) {
        mSaveChangeViewTIme = time;
    }

    public void setTvPayBtnCionState(int status) {
        payCoinButton.setVisibility(status);
    }

    public void setTvPayBtnCionText(String ts) {
        payCoinButton.setText(ts);
    }

    public void setTvPayBtnVipState(int status) {
        payVipButton.setVisibility(status);
    }

    public void setTvPayBtnVipText(String ts) {
        payVipButton.setText(ts);
    }

    public void setTvPayTipsState(int status) {
        payTipsText.setVisibility(status);
    }

    public void setTvPayTipsText(String ts) {
        payTipsText.setText(ts);
    }

    public void setTvVodVipTipsState(int tip) {
        vodVipTipsText.setVisibility(tip);
    }

    public void setTvVodVipTipsText(String tt) {
        vodVipTipsText.setText(tt);
    }

    /**
     * 开启全屏播放
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer targetPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        int mScW = ((NeaListGSYVideoPlayer)targetPlayer).mScreenWidth;
        int mScH = ((NeaListGSYVideoPlayer)targetPlayer).mScreenHeight;
        // Copies the pay overlay, tips, current time label and episodeIndex into the new player,
        // and the picker there starts hidden.
        if (targetPlayer != null) {
            NeaListGSYVideoPlayer st = (NeaListGSYVideoPlayer) targetPlayer;
            fullScreenPlayer = st;
            st.vodVipTipsText.setVisibility(vodVipTipsText.getVisibility());
            st.vodVipTipsText.setText(vodVipTipsText.getText());
            st.payView.setVisibility(payView.getVisibility());
            st.payTopBar.setVisibility(payTopBar.getVisibility());
            st.payBackButton.setVisibility(payBackButton.getVisibility());
            st.payTipsText.setText(payTipsText.getText());
            st.payTipsText.setVisibility(payTipsText.getVisibility());

            st.payCoinButton.setText(payCoinButton.getText());
            st.payCoinButton.setVisibility(payCoinButton.getVisibility());

            st.payVipButton.setText(payVipButton.getText());
            st.payVipButton.setVisibility(payVipButton.getVisibility());
            st.mCurrentTimeTextView.setText(mCurrentTimeTextView.getText());
            st.episodeLayout.setVisibility(View.GONE);
            st.episodeIndex = episodeIndex;
            // The select button is shown only for a non-empty episode list. The grid is emptied
            // before the fresh adapter is set, and that adapter is also stored in this normal
            // player's episodeAdapter field.
            if (episodes != null && episodes.size() > 0) {
                st.selectText.setVisibility(View.VISIBLE);
                st.episodeGrid.setAdapter(null);
                episodeAdapter = new EpisodeSelectAdapter(episodes, getContext(), 1, episodeIndex);
                st.episodeGrid.setAdapter(episodeAdapter);
                st.episodes = episodes;
            }
        }
        return targetPlayer;
    }

    /**
     * 双击：右半屏快进，左半屏快退
     */
    @Override
    protected void touchDoubleUp() {
        float x = mDownX;
        // In landscape the horizontal extent comes from mScreenHeight, so the halfway split
        // follows the orientation. On a 1080-wide portrait screen, a tap at x 600 is past 540 and
        // skips ahead 10 s with the next indicator shown. Before playback has started, a double
        // tap does nothing.
        int threshold = CommonUtil.getCurrentScreenLand((Activity) getActivityContext()) ? mScreenHeight : mScreenWidth;
        if (mHadPlay) {
            if (x > threshold / 2) {
                setNextButtonVisibility(View.VISIBLE);
                fastForward(10);
            } else {
                setPrevButtonVisibility(View.VISIBLE);
                rewind(10);
            }
        }
    }

    @Override
    public void touchSurfaceMove(float deltaX, float deltaY, float y) {
        // In landscape the stored width and height swap roles, so curWidth and curHeight match
        // what is on screen.
        int curWidth = CommonUtil.getCurrentScreenLand((Activity) getActivityContext()) ? mScreenHeight : mScreenWidth;
        int curHeight = CommonUtil.getCurrentScreenLand((Activity) getActivityContext()) ? mScreenWidth : mScreenHeight;
        if (mChangePosition) {
            int totalTimeDuration = getDuration();
            // A full-width swipe moves a tenth of the duration, divided by mSeekRatio. For
            // example, 540 px on a 1080 px screen of a 600,000 ms video with ratio 1 adds 30,000
            // ms. The result is capped at the duration.
            mSeekTimePosition = (int) (mDownPosition + (deltaX * 0.1 * totalTimeDuration / curWidth) / mSeekRatio);
            if (mSeekTimePosition > totalTimeDuration)
                mSeekTimePosition = totalTimeDuration;
            String seekTime = CommonUtil.stringForTime(mSeekTimePosition);
            String totalTime = CommonUtil.stringForTime(totalTimeDuration);
            showProgressDialog(deltaX, seekTime, mSeekTimePosition, totalTime, totalTimeDuration);
        } else if (mChangeVolume) {
            // Negating deltaY makes an upward swipe raise the volume, and a third of the height
            // spans the whole range. For example, with max 15, a 640 px swipe up on a 1920 px
            // screen gives 15 * 640 * 3 / 1920 = 15 steps.
            deltaY = -deltaY;
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int deltaV = (int) (max * deltaY * 3 / curHeight);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
            int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / curHeight);
            showVolumeDialog(-deltaY, volumePercent);
        } else if (!mChangePosition && mBrightness) {
            // Brightness changes only once the drag passes mThreshold. mDownY is then moved to y,
            // so the next delta is measured from here.
            if (Math.abs(deltaY) > mThreshold) {
                onBrightnessSlide(-deltaY / curHeight);
                mDownY = y;
            }

        }
    }

    /**
     * Receives an mUriList position, either after an automatic advance or when one is picked in
     * the episode grid.
     */
    public interface OnNextVideoListener {
        public void onNextVideo(int position);
    }


}
