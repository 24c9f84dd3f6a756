/*
 * Plays a show's episodes, either streamed from the network or read back from finished downloads.
 * Online, loadVideoDetail fetches the show and turns it into a one-group VodShowBean.
 * showVideoInfo then restores history, builds the episode grid and starts play, while every
 * episode's vid is resolved in the background. Resolving takes two steps: getTvPlayInfo gives a
 * playlist URL, and httpGetAsync fetches that playlist. Its reply comes back on the main thread to
 * onHttpReturn, which acts on it by tag. Offline, the stored download is served over a local HTTP
 * server. Episode marks in the download panel turn into download tasks, announced by local
 * broadcast.
 */
package nea.com.myttvshow.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nea.com.myttvshow.R;
import nea.com.myttvshow.adapter.EpisodeListAdapter;
import nea.com.myttvshow.adapter.EpisodeSelectAdapter;
import api.ApiClient;
import nea.com.myttvshow.bean.TvJiBean;
import nea.com.myttvshow.bean.TvShowBean;
import nea.com.myttvshow.bean.VodShowBean;
import nea.com.myttvshow.services.LocalVideoServer;
import nea.com.myttvshow.sqlite.DownloadVideo;
import nea.com.myttvshow.sqlite.DownloadVideoStore;
import nea.com.myttvshow.sqlite.HistoryVideo;
import nea.com.myttvshow.sqlite.HistoryVideoStore;
import nea.com.myttvshow.utils.DensityUtils;
import nea.com.myttvshow.utils.NetworkUtils;
import nea.com.myttvshow.utils.PrefUtils;
import nea.com.myttvshow.utils.StoragePaths;
import nea.com.myttvshow.utils.StorageUtils;
import nea.com.myttvshow.utils.ToastUtils;
import nea.com.myttvshow.widgets.NeaListGSYVideoPlayer;
import nea.com.myttvshow.widgets.NonScrollGridView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager;

/**
 * Player callbacks reach this activity through setVideoAllCallBack(this) in setupPlayerControls.
 * The overrides below mostly pass them on to the base class.
 */
public class TvVideoActivity extends com.shuyu.gsyvideoplayer.GSYBaseActivityDetail {
    @BindView(R.id.detail_player)
    NeaListGSYVideoPlayer mDetailPlayer;
    @BindView(R.id.ll_video_intro)
    LinearLayout mLlVideoIntro;
    @BindView(R.id.tv_vod_info_name)
    TextView mTvVodInfoName;
    @BindView(R.id.tv_vod_info_txt)
    TextView mTvVodInfoTxt;
    @BindView(R.id.tv_vod_info_pf)
    TextView mTvVodInfoPf;
    @BindView(R.id.ji_list)
    GridView mGridViewJiList;
    @BindView(R.id.ll_download_layout)
    LinearLayout mLlDownloadLayout;
    @BindView(R.id.text_select_ji)
    TextView mTextSelectJi;
    @BindView(R.id.video_intro_split1)
    LinearLayout mSplit1;
    @BindView(R.id.video_intro_split2)
    LinearLayout mSplit2;
    @BindView(R.id.download_title)
    TextView mDownloadTitle;

    /**
     * Index of the playing episode within group currentZu. It is set from history, from grid
     * clicks and, through performItemClick, from the player's own episode picker.
     */
    public int currentJi = 0;
    /**
     * Never reassigned here, so it stays 0, which matches the single group that convertToVodShow
     * builds.
     */
    private int currentZu = 0;
    private VodShowBean vodShow = null;

    /**
     * Holds every RxJava request started here; onDestroy clears it so their callbacks stop after
     * the screen is gone.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Null until setupJiList creates it, so playUrl must not run before that; playUrl clears it
     * and reuses it for a single entry.
     */
    private List<com.shuyu.gsyvideoplayer.model.GSYVideoModel> playList = null;
    // 是否离线播放
    private boolean isOffline = false;

    //记录播放的视频
    private String videoId = null;
    //本次播放的位置
    private int playPosition = 0;
    /**
     * Filled by the progress listener in initPlayer together with playPosition, and saved by
     * saveProgress.
     */
    private int playDuration = 0;
    /**
     * jiId and zuId come from the intent, default -1, and are only used to find the downloaded
     * file in offline mode.
     */
    private int jiId;
    private int zuId;
    // 是否自动播放
    private boolean autoPlay = true;
    // 剧集列表
    private List<VodShowBean.DataBean.ZuBean.JiBean> jiList = new ArrayList<>();

    @BindView(R.id.iv_video_info_download)
    ImageView mImgDownload;
    @BindView(R.id.ji_download)
    NonScrollGridView jiDownload;

    // 记录选中待缓存的数量
    private int downloadingCount = 0;
    /**
     * Finished downloads of videoId; playOffline refuses to play when this is null or empty.
     */
    private List<DownloadVideo> offlineEntries;

    /**
     * loadVideoDetail's error handler reads and increments this; onCreate resets it to 0 before
     * the first request.
     */
    private int retryCount = 0;

    /**
     * Replaced by each fetchPlayUrl call, so every hide() acts on the dialog created most
     * recently.
     */
    private nea.com.myttvshow.activity.LoadingDialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before any view field is used, and initPlayer must run before
        // either load path, because both use the player it configures.
        super.onCreate(savedInstanceState);
        // 外观调整
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
        setContentView(R.layout.activity_video);

        ButterKnife.bind(this);
        // The intent decides the mode: with offline set, videoId, zuid and jiid point at a stored
        // download; without it, videoId is used as the show id for the network request.
        isOffline = getIntent().getBooleanExtra("offline", false);
        videoId = getIntent().getStringExtra("video_id");
        zuId = getIntent().getIntExtra("zuid",-1);
        jiId = getIntent().getIntExtra("jiid", -1);

        // The info views stay hidden until showVideoInfo has show data to put in them.
        mTvVodInfoPf.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_12));
        mTvVodInfoName.setVisibility(View.GONE);
        mTvVodInfoTxt.setVisibility(View.GONE);
        mImgDownload.setVisibility(View.GONE);
        mTvVodInfoPf.setVisibility(View.GONE);
        mLlVideoIntro.setVisibility(View.GONE);
        mTextSelectJi.setVisibility(View.GONE);
        mSplit1.setVisibility(View.GONE);
        mSplit2.setVisibility(View.GONE);
        initPlayer();

        // Offline play needs no network request or loading dialog; the online path shows the
        // dialog, which the detail request's callbacks hide.
        if (isOffline) {
            // 离线播放
            offlineEntries = queryDownloadEntries(videoId);
            playOffline();
        } else {
            loadingDialog = nea.com.myttvshow.activity.LoadingDialog.create(this);
            loadingDialog.show();
            retryCount = 0;
            // 网络视频
            loadVideoDetail();
        }
    }


    @Override
    public GSYBaseVideoPlayer getGSYVideoPlayer() {
        return getDetailPlayer();
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }

    /**
     * 当前播放器为全屏播放器且详情播放器仍在播放时，重置详情播放器的状态
     */
    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        super.onEnterFullscreen(url, objects);
        // Only when a separate fullscreen player has taken over and the inline detail player is
        // still playing is the inline one reset, so that the two do not both play.
        if (mDetailPlayer != null && getPlayer().isIfCurrentIsFullscreen() && (mDetailPlayer != getPlayer())) {
            if (mDetailPlayer.isInPlayingState())
                mDetailPlayer.resetPlayState();
        }

    }

    @Override
    public void onPlayError(String url, Object... objects) {
        super.onPlayError(url, objects);

    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {
        super.onClickStartThumb(url, objects);

    }

    @Override
    protected void onDestroy() {
        // All clean-up steps share one try block; an exception from one step is printed and the
        // steps after it are skipped.
        super.onDestroy();
        try {
            // 停止代理服务
            LocalVideoServer.stop();

            disposables.clear();
            GSYVideoManager.releaseAllVideos();

            if (offlineEntries != null) {
                offlineEntries.clear();
                offlineEntries = null;
            }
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
        // Pausing first fixes playPosition at the paused point before saveProgress stores it.
        getPlayer().onVideoPause();

        // 播放中止，保存进度
        saveProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPlayer().onVideoResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void clickForFullScreen() {

    }

    /**
     * 根据视频地址创建下载任务
     *
     * @param url         请求地址
     * @param body        网页内容
     * @param downloadIdx 下载的集数
     */
    public void addDownloadFromM3u8(String url, String body, int downloadIdx) {
        // 如果url是m3u8则进一步获取
        final String infoPlayUrl = parseM3u8Url(url, body);

        // The resolved URL is stored on the episode before the task is added, so later calls for
        // that episode see it as real and skip the network steps.
        if (!TextUtils.isEmpty(infoPlayUrl)) {
            setJiRealUrl(downloadIdx, infoPlayUrl);
            addDownloadTask(downloadIdx, infoPlayUrl);
        }
    }

    /**
     * 解析M3U8的网页内容，得到真实的播放地址
     *
     * @param requestUrl 请求地址
     * @param content    网页内容
     * @return 真实播放地址
     */
    private String parseM3u8Url(String requestUrl, String content) {
        // 多码率的情况下以最后一个地址为准
        String pattern = "#EXT-X-STREAM-INF:.*\n(.*?.m3u8).*";
        // The pattern matches a stream-info line followed by the next line, capturing up to the
        // first match of ".m3u8". The loop keeps only the last match, so with several bitrates the
        // last one listed wins.
        java.util.regex.Pattern r = java.util.regex.Pattern.compile(pattern);
        java.util.regex.Matcher m = r.matcher(content);
        // Only the path part of the request URL is swapped out; scheme, host and query stay.
        String urlPath = Uri.parse(requestUrl).getPath();
        String result = null;
        while (m.find()) {
            result = m.group(1);
        }
        if (!TextUtils.isEmpty(result)) {
            return requestUrl.replace(urlPath, result);
        }
        return null;
    }


    /**
     * 显示视频的信息
     */
    private void showVideoInfo() {
        // 保存到本地历史记录
        saveHistory();
        // 读取上次的播放记录
        HistoryVideo entry = HistoryVideoStore.findByVideoId(vodShow.getData().getId());
        if (entry != null) {
            currentJi = entry.getVideoJiId();
            playPosition = entry.getPlayProgress();
        }
        setupJiList();

        // Starts resolving every unresolved episode. Each request observes on the main thread, so
        // its results arrive there and only update each episode's purl.
        new Thread(new Runnable() {
            @Override
            public void run() {
                resolveRealUrls();
            }
        }).start();

        // 显示视频信息
        mTvVodInfoName.setText(vodShow.getData().getName());

        mTvVodInfoTxt.setText(vodShow.getData().getText());
        String pf = vodShow.getData().getPf();
        mTvVodInfoPf.setText("主演: " + pf);
        mTvVodInfoName.setVisibility(View.VISIBLE);
        mTvVodInfoTxt.setVisibility(View.VISIBLE);
        mLlVideoIntro.setVisibility(View.VISIBLE);
        mTvVodInfoPf.setVisibility(View.VISIBLE);
        mImgDownload.setVisibility(View.VISIBLE);
        mTextSelectJi.setVisibility(View.VISIBLE);
        mSplit1.setVisibility(View.VISIBLE);
        mSplit2.setVisibility(View.VISIBLE);
    }

    /**
     * 保存播放的历史记录
     */
    private void saveHistory() {
         // The record takes the current group and episode; the show's state field is stored as the
         // watch time.
         HistoryVideo entry = new HistoryVideo();
            entry.setVideoId(vodShow.getData().getId());
            entry.setVideoName(vodShow.getData().getName());
            entry.setVideoZuId(currentZu);
            entry.setCompleted(false);
            entry.setVideoJiId(currentJi);
            entry.setWatchTime(vodShow.getData().getState());
        entry.setVideoPicUrl(vodShow.getData().getPic());
            HistoryVideoStore.insertIfAbsent(entry);
    }

    /**
     * WIFI网络下直接播放，移动网络下先询问用户
     */
    private void checkWifiAndPlay() {
        // Once the user agrees to play on mobile data, the flag stays set for the life of the
        // activity and the dialog is not shown again.
        if (allowMobilePlay) {
            playCurrentJi();
        } else if (NetworkUtils.isWifiConnected(this)) {
            playCurrentJi();
        } else {
            // Playback is paused while the question is open; choosing stop leaves it paused.
            getPlayer().onVideoPause();
            new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK).
                    setTitle("温馨提示").setMessage("注意：当前使用的是移动网络，非WIFI状态下是否继续观看？")
                    .setPositiveButton("继续观看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            allowMobilePlay = true;
                            playCurrentJi();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("停止观看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            allowMobilePlay = false;
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }


    /**
     * 获取当前剧集的名称
     *
     * @return 当前一集的名字
     */
    private String getCurrentJiName() {
        // Concatenating with "" turns a null name into the text "null" instead of passing null to
        // the player.
        VodShowBean.DataBean.ZuBean.JiBean ji = vodShow.getData().getZu().get(currentZu).getJi().get(currentJi);
        return ji.getName() + "";
    }
    private boolean allowMobilePlay = false; //移动网络播放标志
    /**
     * 播放当前剧集
     */
    private void playCurrentJi() {
        try {
            VodShowBean.DataBean.ZuBean.JiBean ji = vodShow.getData().getZu().get(currentZu).getJi().get(currentJi);
            // A resolved episode plays at once; otherwise its vid goes through getTvPlayInfo and
            // the playlist fetch first. Any exception, such as an index out of range, is printed
            // and nothing plays.
            if (isJiRealUrl(currentJi)) {
                playUrl(getJiPurl(currentJi));
            } else {
                fetchPlayUrl(getJiPurl(currentJi));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false on any exception, including a null vodShow, so callers then take the resolving
     * path.
     */
    private boolean isJiRealUrl(int ji) {
        try {
            return vodShow.getData().getZu().get(currentZu).getJi().get(ji).isRealUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the episode's purl, which is either the raw vid or, after setJiRealUrl, a playable
     * playlist URL; null on any exception.
     */
    private String getJiPurl(int ji) {
        try {
            return vodShow.getData().getZu().get(currentZu).getJi().get(ji).getPurl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 设置剧集的列表
     */
    void setupJiList() {
        // This local list shadows the jiList field, which stays empty until the download panel is
        // opened.
        List<VodShowBean.DataBean.ZuBean.JiBean> jiList = vodShow.getData().getZu().get(currentZu).getJi();
        int num = jiList.size();
        int width = DensityUtils.dpToPx(this, 40.0F);
        int space = DensityUtils.dpToPx(this, 10.0F);
        // The grid is made wide enough to hold all episodes in one row: for 12 episodes, 12 × (40
        // dp + 10 dp) = 600 dp.
        mGridViewJiList.setLayoutParams(new LinearLayout.LayoutParams(num * (width + space),
                LinearLayout.LayoutParams.MATCH_PARENT));

        mGridViewJiList.setColumnWidth(width);
        mGridViewJiList.setHorizontalSpacing(space);
        mGridViewJiList.setStretchMode(GridView.NO_STRETCH);
        mGridViewJiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking the episode already playing does nothing. Any other pick resets the
                // player and sets the position to 0, so the new episode starts from the beginning.
                if (currentJi != position) {
                    //调整视频播放清晰度的时候也会触发该事件,需要处理以免播放上一集
                    getPlayer().onVideoReset();
                    currentJi = position;
                    playPosition = 0;
                    setupJiGrid(1, currentJi);
                    playCurrentJi();
                }
            }
        });
        // Sized for all episodes, though playUrl only ever puts one entry in it.
        playList = new ArrayList<>(jiList.size());
        // The grid must show the restored episode before checkWifiAndPlay starts it.
        setupJiGrid(1, currentJi);
        checkWifiAndPlay();
    }

    void fetchPlayUrl(String purl) {
        // The reply belongs to the episode picked now, even if another is picked before it comes.
        final int ji = currentJi;
        // Shown until the HTTP_PLAY reply, an error, a null playlist URL or playUrl hides it.
        loadingDialog = nea.com.myttvshow.activity.LoadingDialog.create(this);
        loadingDialog.show();

        try {

            disposables.add(ApiClient.getVdnApi().getTvPlayInfo(purl)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeWith(new io.reactivex.observers.DisposableObserver<TvJiBean>() {

                        void handleJi(TvJiBean videoIn) {
                            // Checks currentJi, not ji, because background resolution may have
                            // stored a real URL for the episode that is current now.
                            if (isJiRealUrl(currentJi)) {
                                playUrl(getJiPurl(currentJi));
                            } else {
                                String url = videoIn.getHls_url();
                                // httpGetAsync never answers a null url, so the dialog goes here
                                if (url == null) loadingDialog.hide();
                                httpGetAsync("HTTP_PLAY", url, String.valueOf(ji));
                            }
                        }

                        @Override
                        public void onNext(TvJiBean videoIn) {
                            handleJi(videoIn);

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // The error path, a missing or failed playlist request and a finished
                            // play hide this dialog.
                            loadingDialog.hide();
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The player is given a one-item list for the episode name and is then set up again with the
     * URL directly. Both calls need playList and loadingDialog to exist.
     */
    private  void playUrl(String url)
    {
        playList.clear();
        playList.add(new com.shuyu.gsyvideoplayer.model.GSYVideoModel(url, getCurrentJiName()));
        getPlayer().setUp(playList, true, 0);

        getPlayer().setUp(url, true,  getCurrentJiName());
        // 继续上一次播放记录
        if (playPosition >= 0) {
            getPlayer().setSeekOnStart(playPosition);
        }
        getPlayer().startPlayLogic();
        loadingDialog.hide();
    }


    /**
     * A new OkHttpClient is created for every request. A null url returns at once, so no
     * onHttpReturn ever follows, and callers must hide any dialog themselves.
     */
    public void httpGetAsync(String tag, String url, String... args) {
        final String requestTag = tag;
        final String requestUrl = url;
        if (url == null)
            return;
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().url(url).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {//执行ui更新的时候必须在主线程工作
                    @Override
                    public void run() {
                        onHttpReturn(false,requestTag,requestUrl,null);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any response counts as success, whatever its status code. The body text is read
                // on the OkHttp thread before the result is posted to the UI thread.
                final String str = response.body().string();
                runOnUiThread(new Runnable() {//执行ui更新的时候必须在主线程工作
                    @Override
                    public void run() {
                        onHttpReturn(true,requestTag,requestUrl,str,args);
                    }
                });

            }
        });
    }

    /**
     * Tags dispatch the reply. For HTTP_PLAY, HTTP_DOWN and HTTP_GET_REAL_URL, args[0] is the
     * episode index as a decimal string. The failure path passes no args, and every branch reads
     * args only on success. Unknown tags are ignored.
     */
    public void onHttpReturn(boolean success,String tag,String url,String body,String... args)
    {
        if (tag.equals("HTTP_PLAY")) {
            // The dialog is hidden on both failure and success, before the playlist is parsed.
            loadingDialog.hide();
            if (success) {
                playResolvedUrl(url,body,Integer.valueOf(args[0]));
            }
        }
        else  if (tag.equals("HTTP_DOWN"))
        {
            if (success)
                addDownloadFromM3u8(url, body,Integer.valueOf(args[0]));
        }
        else  if (tag.equals("HTTP_GET_REAL_URL"))
        {
            if (success) {
                // Background resolution only stores the URL on the episode; it never starts
                // playback.
                final String infoPlayUrl = parseM3u8Url(url, body);
                if (!TextUtils.isEmpty(infoPlayUrl)) {
                    int ji = Integer.valueOf(args[0]);
                    Log.d("TvVideoActivity", "httpReturn: "+args[0]);
                    setJiRealUrl(ji, infoPlayUrl);
                }
            }
        }
    }

    private void playResolvedUrl(String requestUrl, String body, int ji)
    {
        // If no variant line is found, nothing plays, and the dialog has already been hidden by
        // onHttpReturn.
        final String infoPlayUrl = parseM3u8Url(requestUrl, body);
        if (!TextUtils.isEmpty(infoPlayUrl)) {
            setJiRealUrl(ji, infoPlayUrl);
            // Played only while that episode is still the one picked.
            if (ji == currentJi) playUrl(infoPlayUrl);
        }
    }


    private void setJiRealUrl(int ji,String url)
    {
        // Both the URL and the real flag are set on the same episode object, so isJiRealUrl and
        // getJiPurl stay in step.
        vodShow
                .getData()
                .getZu()
                .get(currentZu)
                .getJi()
                .get(ji)
                .setPurl(url);

        vodShow
                .getData()
                .getZu()
                .get(currentZu)
                .getJi()
                .get(ji)
                .beRealUrl();
        // The field list is empty until toggleDownload(-1) loads it. For example, index 3 is
        // written only when the list has at least 4 entries.
        if (jiList.size() >= ji + 1) {
            jiList.get(ji).setPurl(url);
        }
    }

    /**
     * Runs on the thread started in showVideoInfo. It only starts requests; their results arrive
     * later on the main thread.
     */
    private void resolveRealUrls()
    {
        List<VodShowBean.DataBean.ZuBean.JiBean> jiList = vodShow.getData().getZu().get(currentZu).getJi();
        for (int i=0;i<jiList.size();i++)
        {
            if(!jiList.get(i).isRealUrl())
            {
                requestRealUrl(i,jiList.get(i).getPurl());
            }
        }
    }

    private void requestRealUrl(int index,String purl)
    {
        // Errors are ignored, so a failed episode stays unresolved and is resolved again when it
        // is played or downloaded.
        disposables.add(ApiClient.getVdnApi().getTvPlayInfo(purl)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<TvJiBean>() {
                    @Override
                    public void onNext(TvJiBean tvJiBean) {
                        handleJi(tvJiBean);
                    }

                    void handleJi(TvJiBean videoIn) {
                        String url = videoIn.getHls_url();
                        httpGetAsync("HTTP_GET_REAL_URL", url,String.valueOf(index));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                    @Override
                    public void onComplete() {
                    }
                })
        );
    }




    /**
     * 保存当前播放的进度
     */
    private void saveProgress() {
        // Saves only when a record already exists for the intent's videoId, the mode is online and
        // show data has loaded.
        HistoryVideo entry = HistoryVideoStore.findByVideoId(videoId);
        if (entry != null && !isOffline && vodShow != null) {
            // The new record carries the current episode together with the position and duration
            // last reported by the progress listener.
            HistoryVideo newEntry = new HistoryVideo();
            newEntry.setVideoId(vodShow.getData().getId());
            newEntry.setVideoName(vodShow.getData().getName());
            newEntry.setVideoZuId(currentZu);
            newEntry.setCompleted(false);
            newEntry.setVideoJiId(currentJi);
            newEntry.setWatchTime(vodShow.getData().getState());
            newEntry.setVideoPicUrl(vodShow.getData().getPic());
            // 进度信息
            newEntry.setPlayProgress(playPosition);
            newEntry.setPlayDuration(playDuration);

            HistoryVideoStore.updateHistory(entry);
            HistoryVideoStore.insertIfAbsent(newEntry);
        }
    }

    @OnClick({R.id.ll_video_intro, R.id.ll_hide_download, R.id.iv_video_info_download, R.id.download_select_all, R.id.download_goto})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_video_intro:
                //点击影视简介
                if (mTvVodInfoTxt.getMaxLines() == 1) {
                    mTvVodInfoTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_13));
                    mTvVodInfoTxt.setTextColor(getResources().getColor(R.color.color666));
                    mTvVodInfoTxt.setSingleLine(false);
                } else {
                    mTvVodInfoTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_12));
                    mTvVodInfoTxt.setTextColor(getResources().getColor(R.color.colorfaa));
                    mTvVodInfoTxt.setSingleLine(true);
                }
                break;
            case R.id.ll_hide_download:
                mLlDownloadLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_video_info_download:
                // In offline mode there is no show data, so the download panel stays closed.
                if (!isOffline) {
                    // 显示右侧的下载菜单
                    mLlDownloadLayout.setVisibility(View.VISIBLE);
                    updateDownloadTitle();
                }
                break;
            case R.id.download_select_all:
                // -2 marks every unselected episode for download.
                toggleDownload(-2);
                break;
            case R.id.download_goto:
                gotoDownloadList();
                break;
        }
    }

    private BroadcastReceiver downloadReceiver = null;

    private void gotoDownloadList() {
        requestDownloadPermission();
    }

    private void requestDownloadPermission() {
        // RxPermissions emits a single true only if every requested permission is granted; on
        // false nothing happens.
        new com.tbruyelle.rxpermissions2.RxPermissions(this)
                .request("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
                        "android.permission.ACCESS_WIFI_STATE")
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean value) {
                        if (value) {
                            openDownloadList();
                        }
                    }
                });
    }

    private void openDownloadList() {

        // This local count shadows the field. Because downloadJi always returns 0, it counts the
        // episodes marked as selected, not confirmed inserts.
        int downloadingCount = 0;
        for (int i = 0, len = jiList.size(); i < len; i++) {
            if (jiList.get(i).getDownType() == 1 && downloadJi(i) != -1) {
                downloadingCount++;
            }
        }
        if (downloadingCount > 0) {
            ToastUtils.showCenter(this, downloadingCount + "个视频已添加缓存");
        }
        // 跳转到下载页面
        Intent intent = new Intent(TvVideoActivity.this, ListActivity.class);
        intent.putExtra("fragment", "download");
        startActivity(intent);
    }

    /**
     * Resolved episodes are queued at once; others go through getTvPlayInfo and an HTTP_DOWN
     * playlist fetch, which then calls addDownloadFromM3u8.
     */
    private long downloadJi(final int ji) {
        if (isJiRealUrl(ji)) {
            addDownloadTask(ji,getJiPurl(ji));
        }
        else {
            String purl = jiList.get(ji).getPurl();
            // 需要进一步获取
            disposables.add(ApiClient.getVdnApi().getTvPlayInfo(purl)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeWith(new io.reactivex.observers.DisposableObserver<TvJiBean>() {
                        @Override
                        public void onNext(TvJiBean tvJiBean) {
                            handleJi(tvJiBean);
                        }

                        void handleJi(TvJiBean videoIn) {
                            // Background resolution may have finished while this request was
                            // pending; in that case the stored URL is used and the playlist is not
                            // fetched again.
                            if (isJiRealUrl(ji)) {
                                addDownloadTask(ji,getJiPurl(ji));
                            }else
                            {
                                String url = videoIn.getHls_url();
                                httpGetAsync("HTTP_DOWN", url,String.valueOf(ji));
                            }

                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }
                        @Override
                        public void onComplete() {
                        }
                    })
            );
        }
        return 0;
    }
    /**
     * 添加下载任务
     *
     * @param ji  集数的ID
     * @param url 下载的网址
     */
    private long addDownloadTask(int ji, String url) {
        // Reads the jiList field, so the download panel must have loaded it through
        // toggleDownload(-1) first.
        DownloadVideo entry = new DownloadVideo();
        entry.setVideoZuId(currentZu);
        entry.setVideoJiId(ji);
        entry.setVideoId(videoId);
        entry.setVideoName(vodShow.getData().getName());
        entry.setVideoPicUrl(vodShow.getData().getPic());
        entry.setVideoType(jiList.get(ji).getExt());
        entry.setVideoSize("大小：未知");
        // 设置下载地址

        String filename = StoragePaths.cacheDir + vodShow.getData().getName()
                +jiList.get(ji).getName()+".ts";
        // 根据下载地址和保存路径生成任务ID
        entry.setDownloadId(com.liulishuo.filedownloader.util.FileDownloadUtils.generateId(
                vodShow.getData().getZu().get(currentZu)
                        .getJi().get(ji).getPurl(), filename));
        entry.setDownloadFilePath(filename);
        entry.setDownloadSelect(jiList.get(ji).getName());
        // 下载地址
        entry.setDownloadUrl(url);
        // 下载状态
        entry.setDownloadState(0);
        // 进度
        entry.setDownloadProgress(0f);
        // 下载创建的时间
        entry.setDownloadTime(String.valueOf(System.currentTimeMillis()));
        // -1 from the store means no row was added; only a new row triggers the broadcast that
        // starts the download.
        long result = DownloadVideoStore.insertIfAbsent(entry);
        if (result == -1) {
            return -1;
        } else {// 发送广播通知 缓存下载服务开始下载
            sendDownloadBroadcast(entry.getDownloadId());
        }
        return result;
    }

    /**
     * 发送下载广播
     *
     * @param downloadTaskId 下载的作业ID
     */
    private void sendDownloadBroadcast(int downloadTaskId) {
        // LocalBroadcastManager delivers only to receivers registered in this app's process.
        android.support.v4.content.LocalBroadcastManager broadcastManager = android.support.v4.content.LocalBroadcastManager.getInstance(this);
        Intent startIntent = new Intent("add_down_load_task");
        startIntent.putExtra("load_id", downloadTaskId);
        broadcastManager.sendBroadcast(startIntent);
    }

    /**
     * 切换下载状态
     *
     * @param ji 切换的ID
     */
    private void toggleDownload(int ji) {
        // Value -2 marks every unselected episode, without the two-episode limit and without
        // changing downloadingCount. Other negative values reload the list from the current group,
        // mark episodes already stored for download as caching and clear the other marks.
        // Non-negative values toggle one episode. State 0 is unselected, 1 is selected and 2 is
        // caching.
        if (ji == -2) {
            try {
                // 全部切换
                for (int i = 0, len = jiList.size(); i < len; i++) {
                    if (jiList.get(i).getDownType() == 0) {
                        jiList.get(i).setDownType(1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ji <= -1) {
            // 显示之前的下载状态
            jiList = vodShow.getData().getZu().get(currentZu).getJi();
            downloadingCount = 0;

            for (int i = 0, len = jiList.size(); i < len; i++) {
                int id = jiList.get(i).getId();
                if (DownloadVideoStore.hasVideo(videoId, currentZu, id)) {
                    jiList.get(i).setDownType(2);
                } else {
                    jiList.get(i).setDownType(0);
                }
            }
        } else {
            // 判断当前状态是否为下载中
            if (jiList.get(ji).getDownType() == 2) {
                ToastUtils.showCenter(this,"正在缓存，无法取消");
                return;
            }
            if (jiList.get(ji).getDownType()  == 1) {
                jiList.get(ji).setDownType(0);
                downloadingCount--;
            } else if (getCachedCount() + downloadingCount >= 2) {
                // 超过同时缓存的上限
                ToastUtils.showCenter(this,String.format("最多同时缓存%d集影视", 2));
            } else {
                jiList.get(ji).setDownType(1);

                downloadingCount++;
            }
        }
        // The download grid gets a new adapter after every change so the marks are redrawn.
        jiDownload.setAdapter(new EpisodeListAdapter(jiList, TvVideoActivity.this,currentZu));
    }


    /**
     * 库中未完成的缓存数量
     *
     * @return 数量
     */
    public int getCachedCount() {
        return DownloadVideoStore.countUnfinished();
    }


    /**
     * 更新下载的标题信息
     */
    public void updateDownloadTitle() {
        // The SD-card title shows free and total space; the phone title shows free space only.
        if (PrefUtils.isDownloadStorage()) {
            // 显示SD卡
            String spaceText = StorageUtils.getAvailableSpaceText(getApplication(), true, false);
            String totalText = StorageUtils.getAvailableSpaceText(getApplication(), true, true);
            mDownloadTitle.setText("缓存选择（SD卡剩余：" + String.format(Locale.CHINA, "%sGB / %sGB", spaceText, totalText) + "）");
        } else {
            String spaceText = StorageUtils.getAvailableSpaceText(getApplication(), false, false);
            String totalText = StorageUtils.getAvailableSpaceText(getApplication(), false, true);
            mDownloadTitle.setText("缓存选择（手机剩余：" + String.format(Locale.CHINA, "%sGB", spaceText) + "）");
        }
        // 更新显示
        toggleDownload(-1);
    }


    // 播放离线文件的视频
    private void playOffline() {

        // An empty id or an empty list of finished downloads only shows a message; the player
        // stays idle.
        if (TextUtils.isEmpty(videoId)) {
            ToastUtils.show2(this, "视频id为空");
        } else if (offlineEntries == null || offlineEntries.size() == 0) {
            ToastUtils.show2(this, "离线视频列表为空");
        } else {
            // 播放离线视频
            try {
                // If no stored entry matches, dereferencing it throws; the catch below prints the
                // error and nothing plays.
                DownloadVideo entry = findDownloadEntry(videoId, zuId, jiId);
                // The stored file is found at the cache directory, then the download id as a
                // folder, then index with the stored type as its extension.
                String fileName =StoragePaths.cacheDir + entry.getDownloadId() +"/index."+entry.getVideoType();
                // 开启m3u8代理服务，用于播放离线视频
                LocalVideoServer.start();
                // 格式化指定端口
                final String rawURL = String.format("http://127.0.0.1:%d/%s", 8081, fileName);

                mTvVodInfoName.setText(entry.getVideoName());
                List<com.shuyu.gsyvideoplayer.model.GSYVideoModel> mPlayList=new ArrayList<>();
                mPlayList.add(new com.shuyu.gsyvideoplayer.model.GSYVideoModel(rawURL, entry.getVideoName()+entry.getDownloadSelect()));
                getPlayer().setUp(mPlayList, true, 0);
                getPlayer().startPlayLogic();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for an empty id without querying the store.
     */
    private DownloadVideo findDownloadEntry(String vodId, int zuId, int jiId) {
        if (TextUtils.isEmpty(vodId)) {
            return null;
        }
        return DownloadVideoStore.findByVideo(vodId, zuId, jiId);
    }


    /**
     * Returns null for an empty id; playOffline treats null the same as an empty list.
     */
    private List<DownloadVideo> queryDownloadEntries(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return null;
        }
        return DownloadVideoStore.getFinishedByVideoId(videoId);
    }


    /**
     * Both callers pass mode 1. The same list and index go to the page grid and to the player's
     * own episode selector, so both show the same episode.
     */
    private void setupJiGrid(int mode, int ji)
    {
        try {
            List<VodShowBean.DataBean.ZuBean.JiBean> jiBeans = vodShow.getData().getZu().get(currentZu).getJi();
            EpisodeSelectAdapter jiAdapter = new EpisodeSelectAdapter(jiBeans, this,mode,ji);

            mGridViewJiList.setAdapter(jiAdapter);

            getPlayer().setEpisodes(jiBeans,ji);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }



    private NeaListGSYVideoPlayer getPlayer() {
        // finish() only asks for the activity to close; this method still returns the null player.
        if (mDetailPlayer.getCurrentPlayer() == null) {
            ToastUtils.showCenter(this,"视频资源读取失败");
            finish();
        }
        return (NeaListGSYVideoPlayer) mDetailPlayer.getCurrentPlayer();
    }

    public NeaListGSYVideoPlayer getDetailPlayer() {
        return getPlayer();
    }


    //~~~~~~~~~~~~~~~~~~~~~~~~~~~~播放器~~~starts~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    private void initPlayer() {
        // EXOPlayer内核及其缓存
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        // The player engine and cache manager are set before setupPlayerControls configures the
        // player, so the player is created with them.
        com.shuyu.gsyvideoplayer.cache.CacheFactory.setCacheManager(ExoPlayerCacheManager.class);
        setupPlayerControls();

        // playPosition and playDuration are kept current here; onPause and saveProgress read them.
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

        // Clicks in the download grid toggle marks by index into the jiList field.
        jiDownload.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                toggleDownload(position);
            }
        });
    }
    /**
     * Attaches the listener to whichever player is current when initPlayer runs.
     */
    private void setProgressListener(com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener listener) {
        mDetailPlayer.getCurrentPlayer().setGSYVideoProgressListener(listener);
    }
    //~~~~~~~~~~~~~~~~~~~~~~~~~~~~播放器~~~ends~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    VodShowBean convertToVodShow(TvShowBean model)
    {
        // Builds a single group. Each episode's id is set to its index, so an id and a position in
        // the list are the same number. The history record and the episode grid both rely on this.
        // Each purl starts as the raw vid and is only playable after getTvPlayInfo and the m3u8 step
        // resolve it.
        VodShowBean bean = new VodShowBean();
        VodShowBean.DataBean dataBean = new VodShowBean.DataBean();
        List<VodShowBean.DataBean.ZuBean> zuBeans = new ArrayList<VodShowBean.DataBean.ZuBean>();
        VodShowBean.DataBean.ZuBean zuBean = new VodShowBean.DataBean.ZuBean();
        List<VodShowBean.DataBean.ZuBean.JiBean> jiBeans = new ArrayList<VodShowBean.DataBean.ZuBean.JiBean>();
        List<TvShowBean.VideoBean> _jiBeans =
                model.getVideo();
        for(int i=0;i<_jiBeans.size();i++)
        {
            TvShowBean.VideoBean _jiBean = _jiBeans.get(i);
            VodShowBean.DataBean.ZuBean.JiBean jiBean = new VodShowBean.DataBean.ZuBean.JiBean();

            jiBean.setId(i);
            jiBean.setExt("m3u8");
            jiBean.setName(_jiBean.getT());
            jiBean.setPurl(_jiBean.getVid());
            jiBeans.add(jiBean);
        }
        zuBean.setJi(jiBeans);
        zuBeans.add(zuBean);
        dataBean.setZu(zuBeans);
        // The show's own id, name, state, picture, cast and synopsis come from the videoset info
        // block; the episodes came from the video list above.
        dataBean.setId(model.getVideoset().getInfo().getVsid());
        dataBean.setName(model.getVideoset().getInfo().getName());
        dataBean.setState(model.getVideoset().getInfo().getJs());
        dataBean.setPic(model.getVideoset().getInfo().getImg());
        dataBean.setPf(model.getVideoset().getInfo().getZy());
        dataBean.setText(model.getVideoset().getInfo().getDesc());
        bean.setData(dataBean);
        return bean;
    }
    void loadVideoDetail() {
        // videoId from the intent is sent as the show id, together with two fixed arguments.
        disposables.add(ApiClient.getCntvApi().getVideoListById("cbox", videoId, "01")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<TvShowBean>() {
                    @Override
                    public void onNext(TvShowBean tvShowBean) {
                        // An empty or missing episode list counts as a failed load: a message is
                        // shown and the activity closes.
                        if (tvShowBean.getVideo() != null && tvShowBean.getVideo().size() != 0) {
                            loadingDialog.hide();

                            vodShow = convertToVodShow(tvShowBean);
                            showVideoInfo();
                        } else {
                            loadingDialog.hide();
                            ToastUtils.show2(TvVideoActivity.this, "加载失败");
                            finish();
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // 失败后最多重试两次
                        if(retryCount++<2)
                            loadVideoDetail();
                        else
                        {
                            loadingDialog.hide();
                            ToastUtils.show2(TvVideoActivity.this, "加载超时,请稍后重试");
                            finish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
    void setupPlayerControls()
    {
        // initVideo from the base class must run before the current player is read and configured.
        initVideo();
        final NeaListGSYVideoPlayer gsyVideoPlayer = getPlayer();

        // Without a current player, getPlayer has already shown its message and asked the activity
        // to close, so nothing is configured.
        if(gsyVideoPlayer==null)
        {
            return;
        }
        gsyVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        gsyVideoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        gsyVideoPlayer.getBackButton().setVisibility(View.VISIBLE);

//是否可以滑动调整
        getPlayer().setIsTouchWiget(true);

//设置旋转
        getPlayer().setRotateViewAuto(false);
        getPlayer().setLockLand(false);
        getPlayer().setShowFullAnimation(false);
        getPlayer().setNeedLockFull(true);
//设置全屏手势
        getPlayer().setAutoFullWithSize(true);
        getPlayer().setVideoAllCallBack(this);

        getPlayer().setEnlargeImageRes(R.mipmap.full_into);
        getPlayer().setShrinkImageRes(R.mipmap.full_exit);

        getPlayer().setNeedShowWifiTip(true);

        getPlayer().setLockClickListener(new com.shuyu.gsyvideoplayer.listener.LockClickListener(){
            /** 锁屏时禁用旋转 */
            @Override
            public void onClick(View view, boolean lock) {
                // While the screen is locked, automatic rotation is turned off; unlocking turns it
                // back on.
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        });
        // 播放器只放当前一集，播放器里选集时按点击页面上的该集处理
        getPlayer().setOnNextVideoPlayListener(new NeaListGSYVideoPlayer.OnNextVideoListener() {
            @Override
            public void onNextVideo(int position) {
                // A pick in the player's own selector goes through the page grid's click listener,
                // so the same reset, position and play rules apply; the listener does not use the
                // null view.
                mGridViewJiList.performItemClick(null, position, position);
            }
        });

        if (orientationUtils != null) {
            // Automatic rotation starts off and is only switched by the lock button.
            orientationUtils.setEnable(false);
        }
    }
}
