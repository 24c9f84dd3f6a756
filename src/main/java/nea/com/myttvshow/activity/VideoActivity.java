/*
 * Shows one video's details and plays it, either online from a fetched VodShowBean or offline from
 * a finished entry in DownloadVideoStore, chosen by the "offline" intent extra. Online,
 * fetchVodDetail loads the data, showVodInfo restores the saved ji index and position from
 * HistoryVideoStore, and setupEpisodeGrid builds the player's playlist and starts
 * playCurrentEpisode. That then goes through playWithNetworkCheck and playUrl into seekAndPlay. A
 * separate download panel lets episodes be marked through their downType (0, 1 or 2) in the shared
 * jiList field; openDownloadList turns marked ones into DownloadVideo rows and announces each by
 * local broadcast. Progress reported by the player is kept in fields and written back to history
 * in onPause.
 */
package nea.com.myttvshow.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nea.com.myttvshow.R;
import nea.com.myttvshow.adapter.EpisodeListAdapter;
import nea.com.myttvshow.adapter.EpisodeSelectAdapter;
import nea.com.myttvshow.bean.VodShowBean;
import nea.com.myttvshow.services.LocalVideoServer;
import nea.com.myttvshow.sqlite.DownloadVideo;
import nea.com.myttvshow.sqlite.DownloadVideoStore;
import nea.com.myttvshow.sqlite.HistoryVideo;
import nea.com.myttvshow.sqlite.HistoryVideoStore;
import nea.com.myttvshow.utils.DensityUtils;
import nea.com.myttvshow.utils.NetworkUtils;
import nea.com.myttvshow.utils.PrefUtils;
import nea.com.myttvshow.utils.StorageUtils;
import nea.com.myttvshow.utils.StoragePaths;
import nea.com.myttvshow.utils.ToastUtils;
import nea.com.myttvshow.widgets.NeaListGSYVideoPlayer;
import nea.com.myttvshow.widgets.NonScrollGridView;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager;

public class VideoActivity extends com.shuyu.gsyvideoplayer.GSYBaseActivityDetail {
    /**
     * Index into the current zuIndex's ji list of the episode being played; it is kept in step
     * with the grid, with the player's own next-episode callback and with the history record.
     */
    public int currentJiIndex = 0;
    private int zuIndex = 0;
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    @BindView(R.id.detail_player)
    NeaListGSYVideoPlayer mDetailPlayer;
    @BindView(R.id.tv_vod_info_name)
    TextView mTvVodInfoName;
    @BindView(R.id.iv_video_info_download)
    ImageView mImgDownload;
    @BindView(R.id.tv_vod_info_pf)
    TextView mTvVodInfoPf;
    @BindView(R.id.ji_list)
    GridView mGridViewJiList;
    @BindView(R.id.text_select_ji)
    TextView mTextSelectJi;
    @BindView(R.id.tv_vod_info_txt)
    TextView mTvVodInfoTxt;
    @BindView(R.id.ll_video_intro)
    LinearLayout mLlVideoIntro;
    @BindView(R.id.ji_download)
    NonScrollGridView jiDownload;
    @BindView(R.id.video_intro_split2)
    LinearLayout mSplit2;
    @BindView(R.id.video_intro_split1)
    LinearLayout mSplit1;
    @BindView(R.id.ll_download_layout)
    LinearLayout mLlDownloadLayout;
    @BindView(R.id.download_title)
    TextView mDownloadTitle;
    /**
     * Read once from the intent in onCreate; when true, the details are never fetched and the
     * download panel cannot be opened.
     */
    private boolean offline = false;
    private String videoId;
    /**
     * zuId and jiId come from the intent, default to -1 and are only used to look up the offline
     * DownloadVideo.
     */
    private int zuId;
    private int jiId;
    private VodShowBean vodShow;
    /**
     * Last position and duration reported by the progress listener; playPosition is also seeded
     * from history so that the first playUrl call can seek to it.
     */
    private int playPosition = 0;
    private int playDuration = 0;
    /**
     * Lets only the first playUrl call reuse the restored playPosition; later episode changes
     * start from 0.
     */
    private boolean isFirstPlay = true;
    /**
     * Download selection list, empty until onEpisodeClicked with a negative id other than -2 fills
     * it.
     */
    private List<VodShowBean.DataBean.ZuBean.JiBean> jiList = new ArrayList<>();
    /**
     * Episodes marked in this panel and not yet stored; added to the store's unfinished count to
     * enforce the limit in onEpisodeClicked.
     */
    private int downloadingCount = 0;
    /**
     * Set by the mobile-network dialog's continue button and never reset by a successful play, so
     * the dialog is asked at most once per activity unless the user declines.
     */
    private boolean allowMobileData = false;
    private LoadingDialog loadingDialog = null;
    /**
     * Playlist handed to the player in setupEpisodeGrid; playUrl matches URLs against it to find
     * the index to play.
     */
    private List<com.shuyu.gsyvideoplayer.model.GSYVideoModel> videoList;

    /**
     * Writes a history entry for the video with the current zuIndex and currentJiIndex, marked not
     * completed and with no progress, through insertIfAbsent.
     */
    private void saveVideoRecord() {
        HistoryVideo historyVideo = new HistoryVideo();
        historyVideo.setVideoId(vodShow.getData().getId());
        historyVideo.setVideoName(vodShow.getData().getName());
        historyVideo.setVideoZuId(zuIndex);
        historyVideo.setCompleted(false);
        historyVideo.setVideoJiId(currentJiIndex);
        historyVideo.setWatchTime(vodShow.getData().getState());
        historyVideo.setVideoPicUrl(vodShow.getData().getPic());
        HistoryVideoStore.insertIfAbsent(historyVideo);
    }

    private void playCurrentEpisode() {
        try {
            // Any index or null failure in this lookup chain is caught below, so an out-of-range
            // currentJiIndex just leaves playback untouched.
            VodShowBean.DataBean.ZuBean.JiBean currEp = vodShow.getData().getZu().get(zuIndex).getJi().get(currentJiIndex);

            String ext = currEp.getExt();
            String vip = vodShow.getData().getVip();
            String purl = currEp.getPurl();
            // Only the last branch plays: the video needs a nonzero look value, an ext other than
            // "link", and must not match the looktime and vip test.
            if (vodShow.getData().getLook() == 0) {
                ToastUtils.show2(this, "当前视频不可观看:look=0");
            } else if ("link".equals(ext)) {
            } else if (vodShow.getData().getLooktime() != -1 && !"0".equals(vip) && vodShow.getData().getLooktime() <= 0) {
            } else {
                playWithNetworkCheck(purl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取mDetailPlayer当前使用的播放器，为空时提示并关闭页面
     */
    private NeaListGSYVideoPlayer getPlayer() {
        // The current player may be the fullscreen copy rather than mDetailPlayer itself; every
        // caller goes through here so they act on whichever one is showing.
        if (mDetailPlayer.getCurrentPlayer() == null) {
            ToastUtils.showCenter(this, "视频资源读取失败");
            finish();
        }
        return (NeaListGSYVideoPlayer) mDetailPlayer.getCurrentPlayer();
    }

    private void initPlayer() {
        //使用Exo2播放内核
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        //使用ExoPlayer缓存
        com.shuyu.gsyvideoplayer.cache.CacheFactory.setCacheManager(ExoPlayerCacheManager.class);
        setupPlayerView();
        // The listener only stores position and duration; saveProgress reads them later when the
        // activity pauses.
        setProgressListener(new com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                try {
                    playPosition = currentPosition;
                    playDuration = duration;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Clicks in the download grid pass a position of 0 or more, which onEpisodeClicked treats
        // as toggling that one episode.
        jiDownload.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                onEpisodeClicked(position);
            }
        });
    }

    private void requestNetworkPermission() {
        // openDownloadList runs only when the combined result reports all three permissions
        // granted; a refusal does nothing.
        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        rxPermissions
                .request(
                        Manifest.permission.INTERNET,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.ACCESS_WIFI_STATE
                ).subscribe(granted -> {
            if (granted) {
                //permission Granted
                openDownloadList();
            }
        });
    }

    private void saveProgress() {
        // Progress is saved only when a history record already exists for videoId and the page is
        // online with details loaded.
        HistoryVideo history = HistoryVideoStore.findByVideoId(videoId);
        if (history != null) {
            // 保存播放进度
            if (!offline && vodShow != null) {
                // Builds a fresh record with the same fields as saveVideoRecord plus the latest
                // playPosition and playDuration from the progress listener.
                HistoryVideo vr = new HistoryVideo();
                vr.setVideoId(vodShow.getData().getId());
                vr.setVideoName(vodShow.getData().getName());
                vr.setVideoZuId(zuIndex);
                vr.setCompleted(false);
                vr.setVideoJiId(currentJiIndex);
                vr.setWatchTime(vodShow.getData().getState());
                vr.setVideoPicUrl(vodShow.getData().getPic());
                vr.setPlayProgress(playPosition);
                vr.setPlayDuration(playDuration);

                // The fetched record is passed to updateHistory first, then the new record with
                // progress goes through insertIfAbsent.
                HistoryVideoStore.updateHistory(history);
                HistoryVideoStore.insertIfAbsent(vr);
            }
        }
    }

    void setupPlayerView() {
        // initVideo from the base class has to run before getPlayer so that mDetailPlayer has a
        // current player to configure.
        initVideo();

        NeaListGSYVideoPlayer gsyVideoPlayer = getPlayer();
        if (gsyVideoPlayer == null) return;

        //返回按键关闭页面
        gsyVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoActivity.this.onBackPressed();
            }
        });
        //显示标题
        gsyVideoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        //显示返回按键
        gsyVideoPlayer.getBackButton().setVisibility(View.VISIBLE);
        //设置触摸屏幕的时候各类手势的效果
        gsyVideoPlayer.setIsTouchWiget(true);
        //关闭自动旋转
        gsyVideoPlayer.setRotateViewAuto(false);
        //全屏时不锁定横屏
        gsyVideoPlayer.setLockLand(false);
        //关闭全屏动画
        gsyVideoPlayer.setShowFullAnimation(false);
        //全屏时显示锁屏按钮
        gsyVideoPlayer.setNeedLockFull(true);
        //根据视频尺寸决定全屏方向
        gsyVideoPlayer.setAutoFullWithSize(true);
        gsyVideoPlayer.setVideoAllCallBack(this);
        //进入全屏图标
        gsyVideoPlayer.setEnlargeImageRes(R.mipmap.full_into);
        //退出全屏图标
        gsyVideoPlayer.setShrinkImageRes(R.mipmap.full_exit);
        //非WIFI网络下加载视频提示
        gsyVideoPlayer.setNeedShowWifiTip(true);
        gsyVideoPlayer.setLockClickListener(new com.shuyu.gsyvideoplayer.listener.LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // Locking the screen in fullscreen also turns off orientation following; unlocking
                // turns it back on.
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        });
        //播放器自己换集（播完接着下一集、播放器里选集）后当前集跟随
        gsyVideoPlayer.setOnNextVideoPlayListener(new NeaListGSYVideoPlayer.OnNextVideoListener() {
            @Override
            public void onNextVideo(int position) {
                // Keeps currentJiIndex and the grid highlight in step when the player moves to
                // another episode on its own, so history and the grid show the same one.
                currentJiIndex = position;
                setupEpisodeAdapter(1, currentJiIndex);
            }
        });
        //默认关闭自动旋转
        if (orientationUtils != null) {
            orientationUtils.setEnable(false);
        }
    }

    private void openDownloadList() {
        // Each episode with downType 1 becomes a download task; tasks that addDownloadTask rejects
        // with -1 are skipped and not counted.
        int size = jiList.size();
        int downloadCount = 0;
        for (int i = 0; i < size; i++) {
            if (jiList.get(i).getDownType() == 1) {
                long id = addDownloadTask(i);
                if (id == -1) continue;
                downloadCount++;
            }
        }
        if (downloadCount > 0) ToastUtils.showCenter(this, downloadCount + "个视频已添加缓存");

        // The download list screen opens after the loop whether or not any task was added.
        Intent intent = new Intent(this, ListActivity.class);
        intent.putExtra("fragment", "download");
        startActivity(intent);
    }

    /**
     * An empty videoId returns null without touching the store; playOfflineVideo relies on its
     * catch block when this happens.
     */
    private DownloadVideo findOfflineItem(String videoId, int zuId, int jiId) {
        if (TextUtils.isEmpty(videoId)) {
            return null;
        }
        return DownloadVideoStore.findByVideo(videoId, zuId, jiId);
    }

    private void setProgressListener(com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener listener){
        // Attaches to the player current at call time only; a player that replaces it later does
        // not get this listener.
        mDetailPlayer.getCurrentPlayer().setGSYVideoProgressListener(listener);
    }
    private List<DownloadVideo> offlineItems;

    private List<DownloadVideo> loadOfflineItems(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return null;
        }
        // Only finished downloads for the video are loaded, so an unfinished one leaves the list
        // empty and blocks offline playback.
        return DownloadVideoStore.getFinishedByVideoId(videoId);
    }

    /**
     * mode and selectIndex go to the adapter to mark the selected ji, and the same list and index
     * are pushed into the player so its own episode picker matches.
     */
    private void setupEpisodeAdapter(int mode, int selectIndex) {
        List<VodShowBean.DataBean.ZuBean.JiBean> jiList;
        try {
            // This local jiList shadows the download field of the same name, so rebuilding the
            // grid does not change the download selection.
            jiList = vodShow.getData().getZu().get(zuIndex).getJi();
            EpisodeSelectAdapter adapter = new EpisodeSelectAdapter(jiList, VideoActivity.this, mode, selectIndex);
            mGridViewJiList.setAdapter(adapter);
            getPlayer().setEpisodes(jiList, selectIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getDownloadingCount() {
        // Counts unfinished rows in the store, which is the figure onEpisodeClicked adds to its
        // local count before checking the limit.
        return DownloadVideoStore.countUnfinished();

    }

    /**
     * Returns the new row id, or -1 when the episode is a "link", when the built path falls
     * outside the cache directory, or when insertIfAbsent returns -1.
     */
    private long addDownloadTask(int index) {
        if ("link".equals(jiList.get(index).getExt())) {
            ToastUtils.show2(this, "Web视频不支持下载");
            return -1;
        }

        DownloadVideo item = new DownloadVideo();
        item.setVideoZuId(zuIndex);
        item.setVideoJiId(index);
        item.setVideoId(videoId);
        item.setVideoName(vodShow.getData().getName());
        item.setVideoPicUrl(vodShow.getData().getPic());
        item.setVideoType(jiList.get(index).getExt());
        item.setVideoSize("大小：未知");

        // Path is cacheDir plus the video name plus the episode name plus ".ts"; names with ".."
        // or separators can point elsewhere, so isInsideDir checks the result first.
        String filePath = StoragePaths.cacheDir + vodShow.getData().getName() +
                jiList.get(index).getName() + ".ts";
        if (!isInsideDir(StoragePaths.cacheDir, filePath)) {
            return -1;
        }
        // The download id is derived from the episode URL together with the target path, so the
        // same URL saved to another path gets a different id.
        item.setDownloadId(com.liulishuo.filedownloader.util.FileDownloadUtils.generateId(vodShow.getData().getZu().get(zuIndex).getJi().get(index).getPurl(),
                filePath));


        item.setDownloadFilePath(filePath);
        item.setDownloadSelect(jiList.get(index).getName());
        item.setDownloadUrl(jiList.get(index).getPurl());
        item.setDownloadState(0);
        item.setDownloadProgress(0.0F);
        item.setDownloadTime(String.valueOf(System.currentTimeMillis()));

        long rowId = DownloadVideoStore.insertIfAbsent(item);
        if (rowId == -1) {
            return -1;
        }

        // The broadcast goes out only after the row is stored, so whoever receives the id can find
        // its row.
        sendAddDownloadBroadcast(item.getDownloadId());
        return rowId;

    }

    /**
     * Compares canonical paths so ".." and links are resolved before the prefix test; a null
     * baseDir becomes the empty path.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir == null ? "" : baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Adding the separator stops sibling names from passing: with base "/d/cache",
            // "/d/cache2/x.ts" fails against "/d/cache/" while "/d/cache/x.ts" passes.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 播放前会提示网络问题
     */
    private void playWithNetworkCheck(String url) {
        if (allowMobileData) {
            playUrl(url);
            return;
        }
        // Local URLs starting with "file" and Wi-Fi connections play at once; any other network
        // pauses playback and asks first.
        if (!NetworkUtils.isWifiConnected(this) && !url.startsWith("file")) {
            getPlayer().onVideoPause();
            new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                    .setTitle("温馨提示")
                    .setMessage("注意：当前使用的是移动网络，非WIFI状态下是否继续观看？")
                    .setPositiveButton("继续观看",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    allowMobileData = true;
                                    playUrl(url);
                                    dialog.dismiss();
                                }
                            })
                    .setNegativeButton("停止观看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining leaves playback paused and keeps the dialog active for the
                            // next call.
                            allowMobileData = false;
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            playUrl(url);
        }

    }

    private void sendAddDownloadBroadcast(int id) {
        // Sent through LocalBroadcastManager, so only receivers registered with it in this process
        // get the "add_down_load_task" action and its "load_id" extra.
        android.support.v4.content.LocalBroadcastManager localBroadcastManager = android.support.v4.content.LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent("add_down_load_task");
        intent.putExtra("load_id",id);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * id为-2时全选，小于等于-1时重置下载选择列表，
     * 大于等于0时切换第id集的下载选择状态
     */

    private void onEpisodeClicked(int id) {
        // Select-all changes every 0 to 1 and leaves 2 alone; it does not check the limit or
        // change downloadingCount.
        if (id == -2) {
            try {
                for (int i = 0, size = jiList.size(); i < size; i++) {
                    if (jiList.get(i).getDownType() == 0) jiList.get(i).setDownType(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id <= -1) {
            // Any other negative id reloads the field jiList from the current group, marks episodes
            // already stored for download as caching (2) and clears every other selection back to
            // 0, along with the local counter. The field starts empty and
            // is only filled here, so openDownloadList sees episodes only after this reset has
            // run.
            jiList = vodShow.getData().getZu().get(zuIndex).getJi();
            int size = jiList.size();
            downloadingCount = 0;
            for (int i = 0; i < size; i++) {
                if (DownloadVideoStore.hasVideo(videoId, zuIndex, jiList.get(i).getId())) {
                    jiList.get(i).setDownType(2);
                } else {
                    jiList.get(i).setDownType(0);
                }
            }
        } else {
            // Episodes already stored (downType 2) cannot be unmarked here.
            if (jiList.get(id).getDownType() == 2) {
                ToastUtils.showCenter(this, "正在缓存，无法取消");
                return;
            }

            if (jiList.get(id).getDownType() == 1) { // 1选中，0未选中
                // remove item from download list
                jiList.get(id).setDownType(0);
                downloadingCount--;
            } else {
                // The limit covers stored unfinished downloads plus marks made here: with one
                // unfinished in the store and one marked, 1 + 1 = 2 reaches the limit and the next
                // mark is refused.
                int count = 2;
                if (getDownloadingCount() + downloadingCount >= count) {
                    ToastUtils.showCenter(this, String.format("最多同时缓存%d集影视", count));
                } else {
                    jiList.get(id).setDownType(1);
                    downloadingCount++;
                }
            }
        }
        // A new adapter is set after every change so the grid redraws with the current downType
        // values.
        jiDownload.setAdapter(new EpisodeListAdapter(jiList, VideoActivity.this, zuIndex));
    }





    /**
     * Plays one finished download chosen by videoId, zuId and jiId through a local HTTP URL rather
     * than a file path.
     */
    private void playOfflineVideo() {
        if (TextUtils.isEmpty(videoId)) {
            ToastUtils.show2(this, "视频id为空");
            return;
        }

        if (offlineItems == null || offlineItems.size() == 0) {
            ToastUtils.show2(this, "离线视频列表为空");
            return;
        }

        try {
            DownloadVideo off = findOfflineItem(videoId, zuId, jiId);
            // For a download id of 123 and type "m3u8", this gives cacheDir + "123/index.m3u8",
            // which is then put into the URL path.
            String indexPath = StoragePaths.cacheDir + off.getDownloadId() +
                    "/index." + off.getVideoType();
            // The server is started before the URL is handed to the player; onDestroy stops it
            // again.
            LocalVideoServer.start();
            String url = String.format("http://127.0.0.1:%d/%s", 8081,
                    indexPath);

            mTvVodInfoName.setText(off.getVideoName());

            List<com.shuyu.gsyvideoplayer.model.GSYVideoModel> episodes = new ArrayList<>();
            episodes.add(new com.shuyu.gsyvideoplayer.model.GSYVideoModel(url, off.getVideoName() +
                    off.getDownloadSelect()));

            // The playlist has one entry, so the player's own next-episode function has nothing to
            // move to offline.
            getPlayer().setUp(episodes, true, 0);
            getPlayer().startPlayLogic();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private BroadcastReceiver downloadReceiver = null;

    private void showVodInfo() {

        // The record is written before the lookup, so the lookup finds a record whenever
        // insertIfAbsent stored or kept one.
        saveVideoRecord();

        HistoryVideo history = HistoryVideoStore.findByVideoId(vodShow.getData().getId());
        if (history != null) {
            // The restored ji index and position must be set before setupEpisodeGrid, since that
            // builds the adapter and starts playback from them.
            currentJiIndex = history.getVideoJiId();
            playPosition = history.getPlayProgress();
        }

        setupEpisodeGrid();

        mTvVodInfoName.setText(vodShow.getData().getName());
        mTvVodInfoTxt.setText(vodShow.getData().getText());

        String pf = vodShow.getData().getPf();
        mTvVodInfoPf.setText("豆瓣评分" + pf);

        // These views were hidden in onCreate and only become visible once online details have
        // loaded.
        mTvVodInfoName.setVisibility(View.VISIBLE);
        mTvVodInfoTxt.setVisibility(View.VISIBLE);
        mLlVideoIntro.setVisibility(View.VISIBLE);
        mImgDownload.setVisibility(View.VISIBLE);
        mTvVodInfoPf.setVisibility(View.VISIBLE);
        mTextSelectJi.setVisibility(View.VISIBLE);
        mSplit1.setVisibility(View.VISIBLE);
        mSplit2.setVisibility(View.VISIBLE);
    }

    void seekAndPlay(int index, int seekTo) {
        // A seek is only requested for positive positions, so 0 plays from the start.
        if (seekTo > 0) {
            getPlayer().setSeekOnStart(seekTo);
        }

        // 播放指定集
        getPlayer().playEpisode(index);
    }

    void playUrl(String url) {
        try {
            int seekTo = 0;

            // Pausing first stops the current episode before another is started.
            getPlayer().onVideoPause();
            if (isFirstPlay) {
                isFirstPlay = false;
                seekTo = playPosition;
            }

            // Picks the playlist index whose URL equals the one asked for; with the same URL in
            // two entries, the first one wins.
            for (int i = 0; i < videoList.size(); i++) {
                if (url.equals(videoList.get(i).getUrl())) {
                    seekAndPlay(i, seekTo);
                    return;
                }
            }

            // Reached when the URL is not in videoList; the -1 index is passed to playEpisode as
            // it is.
            seekAndPlay(-1, seekTo);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);

        // zuid and jiid default to -1 when the intent does not carry them.
        offline = getIntent().getBooleanExtra("offline", false);
        videoId = getIntent().getStringExtra("video_id");
        zuId = getIntent().getIntExtra("zuid", -1);
        jiId = getIntent().getIntExtra("jiid", -1);

        initPlayer();
        // Details stay hidden until showVodInfo runs, which happens only on the online path.
        mTvVodInfoName.setVisibility(View.GONE);
        mTvVodInfoTxt.setVisibility(View.GONE);
        mImgDownload.setVisibility(View.GONE);
        mTvVodInfoPf.setVisibility(View.GONE);
        mLlVideoIntro.setVisibility(View.GONE);
        mTextSelectJi.setVisibility(View.GONE);
        mSplit1.setVisibility(View.GONE);
        mSplit2.setVisibility(View.GONE);



        if (offline) {
            offlineItems = loadOfflineItems(videoId);
            playOfflineVideo();
        } else {
            // The dialog is hidden by whichever fetch callback ends the request.
            loadingDialog = LoadingDialog.create(this);
            loadingDialog.show();
            fetchVodDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Stops the local server, drops any pending detail request, and releases all players
            // before clearing offline data.
            LocalVideoServer.stop();
            disposables.clear();
            GSYVideoManager.releaseAllVideos();

            if (offlineItems != null) {
                offlineItems.clear();
                offlineItems = null;
            }
            // downloadReceiver is only unregistered when it is non-null.
            if (downloadReceiver != null) {
                unregisterReceiver(downloadReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    protected void onPause() {
        super.onPause();
        // Pausing before saveProgress means the saved playPosition is the one last reported before
        // playback stopped.
        getPlayer().onVideoPause();
        saveProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPlayer().onVideoResume();
    }


    @OnClick({R.id.iv_video_info_download, R.id.ll_video_intro, R.id.download_goto, R.id.download_select_all, R.id.ll_hide_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_video_info_download:
                // The download panel is not offered offline, because there is no VodShowBean to
                // build tasks from.
                if (!offline) {
                    mLlDownloadLayout.setVisibility(View.VISIBLE);
                    // Opening the panel refreshes the storage text and resets the selection
                    // through onEpisodeClicked(-1).
                    updateDownloadTitle();
                }
                break;
            case R.id.ll_hide_download:
                mLlDownloadLayout.setVisibility(View.GONE);
                break;
            case R.id.download_select_all:
                onEpisodeClicked(-2);
                break;
            case R.id.download_goto:
                onDownloadClicked();
                break;

            case R.id.ll_video_intro:
                // A max of one line means the intro is collapsed; the text size and color switch
                // together with the line mode.
                if (mTvVodInfoTxt.getMaxLines() == 1) {
                    // 展开简介
                    mTvVodInfoTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_13));
                    mTvVodInfoTxt.setTextColor(getResources().getColor(R.color.color666));
                    mTvVodInfoTxt.setSingleLine(false);
                } else {
                    mTvVodInfoTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_12));
                    mTvVodInfoTxt.setTextColor(getResources().getColor(R.color.colorfaa));
                    mTvVodInfoTxt.setSingleLine(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Downloads are queued only after the permission request succeeds.
     */
    private void onDownloadClicked() {
        requestNetworkPermission();
    }

    void fetchVodDetail() {

        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // can touch views directly.
        disposables.add(api.ApiClient.getApi().getVodShow("", "", videoId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show2(VideoActivity.this, "加载失败");
                        loadingDialog.hide();
                    }

                    public void onDetailLoaded(VodShowBean data) {
                        loadingDialog.hide();

                        // Only a response code of 0 is used; any other code hides the dialog and
                        // leaves the page blank without a message.
                        if (data.getCode() == 0) {
                            vodShow = data;
                            showVodInfo();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onDetailLoaded((VodShowBean) o);
                    }

                    @Override
                    public void onComplete() {
                        loadingDialog.hide();
                    }
                }));


    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        super.onEnterFullscreen(url, objects);
        // When fullscreen uses a separate player and the inline one is still playing, the inline
        // one is reset.
        if (mDetailPlayer != null && getPlayer().isIfCurrentIsFullscreen() && mDetailPlayer != getPlayer()) {
            if (mDetailPlayer.isInPlayingState()) {
                mDetailPlayer.resetPlayState();
                return;
            }
        }
    }

    void setupEpisodeGrid() {
        // Local list of the current zuIndex's episodes; it shadows the download field and does not
        // fill it.
        List<VodShowBean.DataBean.ZuBean.JiBean> jiList = vodShow.getData().getZu().get(zuIndex).getJi();
        int length = jiList.size();
        int colWidth = DensityUtils.dp2px(this, 40f);
        int gap = DensityUtils.dp2px(this, 10f);
        // The grid is made wide enough for every column in one row: ten episodes need 10 × (40dp +
        // 10dp) = 500dp, in pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(length * (colWidth + gap),
                LinearLayout.LayoutParams.MATCH_PARENT);
        mGridViewJiList.setLayoutParams(params);
        mGridViewJiList.setColumnWidth(colWidth);
        mGridViewJiList.setHorizontalSpacing(gap);
        mGridViewJiList.setStretchMode(GridView.NO_STRETCH);
        mGridViewJiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicking the episode already playing does nothing; any other one updates the
                // index, highlight and playback.
                if (currentJiIndex != position) {
                    currentJiIndex = position;
                    setupEpisodeAdapter(1, currentJiIndex);
                    playCurrentEpisode();
                }
            }
        });

        // Each model uses the episode URL and the title "video name-episode name", in the same
        // order as the grid, so grid positions and playlist indexes match.
        videoList = new ArrayList<>(jiList.size());
        for (int i = 0; i < jiList.size(); i++) {
            VodShowBean.DataBean.ZuBean.JiBean ji = jiList.get(i);
            String url = ji.getPurl();
            String name = vodShow.getData().getName();
            String episodeName = ji.getName();
            videoList.add(new com.shuyu.gsyvideoplayer.model.GSYVideoModel(url, name + "-" + episodeName));
        }
        // The playlist must be set before playCurrentEpisode, because playUrl looks up URLs in
        // videoList.
        getPlayer().setUp(videoList, true, 0);
        setupEpisodeAdapter(1, currentJiIndex);
        playCurrentEpisode();
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }

    @Override
    public void clickForFullScreen() {
    }

    @Override
    public void onPlayError(String surl, Object... objects) {
        super.onPlayError(surl, objects);
    }

    @Override
    public GSYBaseVideoPlayer getGSYVideoPlayer() {
        // Returns whichever player is current, so the base class works on the fullscreen player
        // when one is showing.
        return getPlayerView();
    }

    public NeaListGSYVideoPlayer getPlayerView() {
        return getPlayer();
    }

    public void updateDownloadTitle(){
        // With SD storage the title shows free and total space; otherwise it shows phone free
        // space only.
        if (PrefUtils.isDownloadStorage()) {
            //有内存卡
            String availableSpaceText = StorageUtils.getAvailableSpaceText(getApplication(), true, false);
            String totalSpaceText = StorageUtils.getAvailableSpaceText(getApplication(), true, true);
            mDownloadTitle.setText("缓存选择（SD卡剩余：" + String.format(Locale.CHINA, "%sGB / %sGB", availableSpaceText, totalSpaceText) + "）");
        } else {
            String availableSpaceText = StorageUtils.getAvailableSpaceText(getApplication(), false, false);
            String totalSpaceText = StorageUtils.getAvailableSpaceText(getApplication(), false, true);
            mDownloadTitle.setText("缓存选择（手机剩余：" + String.format(Locale.CHINA, "%sGB", availableSpaceText) + "）");
        }
        // Resetting here fills the jiList field from the current zuIndex and marks stored
        // episodes, which openDownloadList needs before it can find anything.
        onEpisodeClicked(-1);

    }
}
