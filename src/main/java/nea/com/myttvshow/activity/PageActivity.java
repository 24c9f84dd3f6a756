/*
 * Runs the app's home screen: the bottom bar picks a tab, and loadContent rebuilds the page for
 * that tab. For most tabs it fetches an optional banner and a grouped video list through RxJava;
 * the user tab shows a watch-history strip instead. Before each load it replaces the shared lists
 * and clears compositeDisposable, so late replies from an earlier tab are dropped. StateController
 * decides which tabs exist: initPage registers this activity with it, and each onStateChanged runs
 * updateTabState, which picks a tab, shows the allowed buttons and loads content. Fetched groups
 * are flattened into videoItems, where type 1 header rows span the full three-column grid and type
 * 2 rows are single videos.
 */
package nea.com.myttvshow.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import nea.com.myttvshow.R;
import nea.com.myttvshow.adapter.BannerImageLoader;
import nea.com.myttvshow.adapter.HistoryListAdapter;
import nea.com.myttvshow.adapter.VideoAdapter;
import api.ApiClient;
import nea.com.myttvshow.bean.VideoBean;
import nea.com.myttvshow.bean.VideoListBean;
import nea.com.myttvshow.bean.VodIndexBean;
import filter.StateController;
import listener.ViewClickListener;
import nea.com.myttvshow.services.DownloadService;
import nea.com.myttvshow.sqlite.HistoryVideo;
import nea.com.myttvshow.sqlite.HistoryVideoStore;
import nea.com.myttvshow.utils.DeviceHelper;
import nea.com.myttvshow.utils.DisplayUtils;
import nea.com.myttvshow.utils.NetworkUtils;
import nea.com.myttvshow.utils.StorageUtils;
import nea.com.myttvshow.utils.ToastUtils;
import nea.com.myttvshow.utils.VideoListFetcher;
import nea.com.myttvshow.widgets.DividerDecoration;
import nea.com.myttvshow.widgets.GridSpacingDecoration;
import nea.com.myttvshow.widgets.MainButtomView;

/**
 * Acts as StateController's listener so that state changes rebuild the tabs; the
 * compositeDisposable that loadContent clears is inherited from DisposableActivity.
 */
public class PageActivity extends DisposableActivity implements StateController.StateChangeListener {
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.rv_column_list)
    ShimmerRecyclerView rvColumnList;
    @BindView(R.id.mbv_main_buttom)
    MainButtomView mbvMainButtom;
    @BindView(R.id.no_network_layout)
    LinearLayout mNoNetworkLayout;
    @BindView(R.id.srl_column_full)
    SmartRefreshLayout srlColumnFull;

    @BindView(R.id.category)
    ImageView mCategory;

    @BindView(R.id.include_user)
    LinearLayout mUserLayout;

    @BindView(R.id.history_content)
    HorizontalScrollView historyContent;

    @BindView(R.id.history_list)
    GridView historyList;

    /**
     * Set by loadContent for tabs 1, 2 and 4 and sent with the category button's list request; it
     * stays null until one of those tabs has loaded.
     */
    private String categoryName;

    /**
     * Filled by showHistory from page 1 of HistoryVideoStore; HistoryItemClickListener indexes it
     * by grid position, so it must match the adapter's list.
     */
    private List<HistoryVideo> historyItems;
    private HistoryListAdapter historyAdapter;


    /**
     * Sent as the last argument of the banner and category requests and as is_class for sub-lists;
     * tab 4 also sets 2, so this value alone cannot tell tab 2 from tab 4.
     */
    private int contentType = 0;// 0 推荐 1电影 2电视剧 3 用户

    // 当前页面为：0 热播页面 1电影页面 2 电视剧 3 用户 4 海外
    private int tabIndex = 0;

    /**
     * Set by showNoNetwork and cleared by hideNoNetwork and resetToDefault; while true, the bottom
     * bar's tab 2 does nothing.
     */
    private boolean loadFailed = false;


    /**
     * Time of the back press that showed the exit toast; starts at 0, so the first press always
     * shows the toast.
     */
    private long lastBackPressTime = 0;

    /**
     * Copied from StateController.isBannerShown() in updateTabState. Until then it is false, so the
     * banner stays hidden and no banner request is made.
     */
    private boolean bannerEnabled = false;

    // 轮播视频
    private List<VodIndexBean.DataBean> bannerItems;
    // 轮播标题
    private List<String> bannerTitles;
    // 视频列表
    private List<VideoBean> videoItems;
    /**
     * Replaced on every successful list load, because setupVideoAdapter builds a new adapter each
     * time.
     */
    private VideoAdapter videoAdapter;

    /**
     * Started once in initPage; no other code in this class reads it.
     */
    private VideoListFetcher videoListFetcher = null;

    /**
     * 底部栏的点击事件
     */
    private MainButtomView.OnSelectListener bottomClickListener = new MainButtomView.OnSelectListener() {
        @Override
        public void onSelected(int tabId) {
            // Tabs 0, 1, 3 and 4 rebuild this page through loadContent. Tab 2 only opens
            // ListActivity on its own type and name, leaving the current tab and its content in place.
            if (tabId == 0 || tabId == 1 || tabId == 3 || tabId == 4) {
                tabIndex = tabId;
                loadContent();
            } else if (tabId == 2) {
                // 电视剧
                int contentType = 2;
                String categoryName = "电视剧";
                if (!loadFailed) {
                    openListWithFragment("" + contentType, categoryName, "-1", "tvtype");
                }
            }
        }
    };

    /**
     * A single instance is shared by every history grid that showHistory builds.
     */
    private HistoryItemClickListener historyClickListener = new HistoryItemClickListener();

    // 点击失败后恢复主页状态
    private void resetToDefault() {
        // Used by the no-network panel's refresh button: it returns to tab 0, selects that button
        // and hides the panel before reloading.
        loadFailed = false;
        tabIndex = 0;
        mbvMainButtom.setSelect(tabIndex);
        mNoNetworkLayout.setVisibility(View.GONE);
        loadContent();
    }

    private void setupRefresh() {
        // Only pull-to-refresh is enabled; it reloads the current tab, and finishRefresh stops the
        // spinner once the list request ends.
        srlColumnFull.setEnableLoadMore(false);
        srlColumnFull.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadContent();
            }
        });
    }

    private void startDownloadService() {
        try {
            Intent startIntent = new Intent("nea.com.myttvshow.services.DownloadService");
            startIntent.setClass(ApiClient.getApplication(), DownloadService.class);
            startIntent.putExtra("startType", 1);
            // From Android 8.0 (API 26) a service started from the background must go through
            // startForegroundService; older versions use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ApiClient.getApplication().startForegroundService(startIntent);
            } else {
                ApiClient.getApplication().startService(startIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showHistory() {
        // Only page 1 of the stored history is shown; null or empty hides the whole section.
        historyItems = HistoryVideoStore.getHistoryPage(1);
        if (historyItems != null && historyItems.size() >= 1) {
            historyContent.setVisibility(View.VISIBLE);
            // Sizes the grid to one row of 120 dp items with 5 dp gaps, for example 4 items give
            // (120 + 5) × 4 dp, each part converted to pixels separately.
            setupHistoryGrid(this, historyList, historyItems.size(), 120, 5);

            // A new adapter over the current list is attached each time the strip is shown.
            historyAdapter = new HistoryListAdapter(historyItems, this);
            historyList.setAdapter(historyAdapter);
            historyList.setOnItemClickListener(historyClickListener);
        } else {
            // 不存在历史记录
            historyContent.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the store's history again through showHistory, which builds the strip for the new
     * number of items. If showHistory never ran (historyItems null) or the store is empty, the
     * section is hidden instead.
     */
    private void refreshHistory() {
        List<HistoryVideo> tmpItems = HistoryVideoStore.getHistoryPage(1);
        if (historyItems != null && tmpItems != null && tmpItems.size() >= 1) {
            historyItems.clear();
            historyItems.addAll(tmpItems);
            showHistory();
        } else {
            // 不存在历史记录
            historyContent.setVisibility(View.GONE);
        }
    }

    private void reportDevice() {
        // Device reports are sent only when StorageUtils says the build is not debuggable.
        if (!StorageUtils.isDebuggable()) {
            new DeviceHelper(this).report();
        }
    }

    /**
     * Opens ListActivity with the id, title and class flag as string extras; openListWithFragment
     * adds a "fragment" extra, which callers here set to "type" or "tvtype".
     */
    private void openList(String tempId, String tempName, String isClass) {
        Intent goToList = new Intent(this, ListActivity.class);
        goToList.putExtra("temp_id", tempId);
        goToList.putExtra("temp_name", tempName);
        goToList.putExtra("is_class", isClass);
        startActivity(goToList);
    }

    private void openListWithFragment(String tempId, String tempName, String isClass, String fragmentType) {
        Intent goToList = new Intent(this, ListActivity.class);
        goToList.putExtra("temp_id", tempId);
        goToList.putExtra("temp_name", tempName);
        goToList.putExtra("is_class", isClass);
        goToList.putExtra("fragment", fragmentType);
        startActivity(goToList);
    }

    /**
     * A new adapter is built for each load over the current videoItems, and its click handler
     * indexes that same list by adapter position. Type 1 rows open a sub-list with the group id
     * and the current contentType; type 2 rows open VideoActivity with the video's id.
     */
    private void setupVideoAdapter() {
        try {
            videoAdapter = new VideoAdapter(this, videoItems);
            videoAdapter.setListener(new ViewClickListener() {
                @Override
                public void onFirstClick(View v) {
                    try {
                        // When the view is no longer in the adapter, getChildAdapterPosition
                        // returns -1, and the resulting index error is caught below.
                        int pos = rvColumnList.getChildAdapterPosition(v);
                        VideoBean videoBean = videoItems.get(pos);
                        if (videoBean.getType() == 1) {
                            // 打开子列表
                            openList("" + videoBean.getId(), videoBean.getTitle(), "" + contentType);
                        } else if (videoBean.getType() == 2) {
                            // 打开视频
                            String videoId = videoBean.getBean().getId();
                            Intent goToVideo = new Intent(PageActivity.this, VideoActivity.class);
                            goToVideo.putExtra("video_id", videoId);
                            startActivity(goToVideo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSecondClick(View v) {
                }
            });
            rvColumnList.setAdapter(videoAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays the GridView out as one row with one column per item, at a fixed column width with no
     * stretching. The total width covers every item, so the HorizontalScrollView around it can
     * scroll.
     */
    public void setupHistoryGrid(Context context, GridView gridView, int items, int itemWidthDp, int spaceDp) {
        int itemWidth = DisplayUtils.dp2px(context, itemWidthDp);
        int itemSpace = DisplayUtils.dp2px(context, spaceDp);
        int totalWidth = (itemWidth + itemSpace) * items;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        gridView.setHorizontalSpacing(itemSpace);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(items);
    }

    /**
     * Passes the reply through StateController.filterVideoList and appends it to videoItems: each
     * group becomes a type 1 header numbered from 1, followed by its videos as type 2 rows. For
     * example, group A with two videos and group B with one give A, a1, a2, B, b1, with headers
     * numbered 1 and 2.
     */
    void addTopVideos(VideoListBean videoList) {
        videoList = StateController.filterVideoList(videoList);
        int pos = 1;
        for (VideoListBean.DataBean dataBean : videoList.getData()) {
            // The try is per group, so an exception ends only that group's rows; its header may
            // already be added, and later groups are still added.
            try {
                VideoBean category = new VideoBean();
                category.setPosition(pos++);
                category.setType(1);
                category.setId(dataBean.getId());
                category.setTitle(dataBean.getName());
                category.setAd(dataBean.getAd());
                category.setUrl(dataBean.getUrl());
                category.setPic(dataBean.getPic());
                videoItems.add(category);
                for (VideoListBean.DataBean.VodBean vodBean : dataBean.getVod()) {
                    VideoBean video = new VideoBean();
                    video.setType(2);
                    video.setBean(vodBean);
                    videoItems.add(video);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flattening as addTopVideos, but the reply goes through
     * StateController.transformVideoList instead of filterVideoList.
     */
    void addCategoryVideos(VideoListBean videoList) {
        videoList = StateController.transformVideoList(videoList);
        int pos = 1;
        for (VideoListBean.DataBean dataBean : videoList.getData()) {
            try {
                VideoBean category = new VideoBean();
                category.setPosition(pos++);
                category.setType(1);
                category.setId(dataBean.getId());
                category.setTitle(dataBean.getName());
                category.setAd(dataBean.getAd());
                category.setUrl(dataBean.getUrl());
                category.setPic(dataBean.getPic());
                videoItems.add(category);
                for (VideoListBean.DataBean.VodBean vodBean : dataBean.getVod()) {
                    VideoBean video = new VideoBean();
                    video.setType(2);
                    video.setBean(vodBean);
                    videoItems.add(video);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void startVideoListFetcher() {
        videoListFetcher = new VideoListFetcher();
        videoListFetcher.start();
    }

    /**
     * The bottom-bar listener and the grid are set up before StateController is told to refresh,
     * so they are ready whenever onStateChanged runs loadContent.
     */
    void initPage() {
        setBottomClickListener();
        setupRecyclerView();
        StateController.setStateListener(this);
        StateController.refreshState();
        reportDevice();
        setupRefresh();
        startDownloadService();
        startVideoListFetcher();
    }


    void setBottomClickListener() {
        mbvMainButtom.setMainBottomOnClickLister(bottomClickListener);
    }

    /**
     * When enabled, this also starts a banner request each time it runs, using the contentType set
     * just before.
     */
    public void updateBannerVisibility() {
        if (bannerEnabled) {
            mBanner.setVisibility(View.VISIBLE);
            loadBanner();
        } else {
            mBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStateChanged() {
        updateTabState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));

        setContentView(R.layout.activity_page);
        // Binding has to follow setContentView and come before initPage, which uses the bound
        // views.
        ButterKnife.bind(this);

        initPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first press shows the toast and is consumed. A second press within 1000 ms
            // finishes the activity; for example, presses at 5000 ms and 5600 ms exit, while 5000
            // ms and 6200 ms show the toast again.
            if (System.currentTimeMillis() - lastBackPressTime > 1000) {
                ToastUtils.show(this, "再按一次退出");
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Catches history added while another screen was open. Tab 4 also sets contentType 2, so
        // it refreshes history too.
        if (contentType == 3) {
            refreshHistory();
        } else if (contentType == 2) {
            refreshHistory();
        }
    }

    @OnClick({
            R.id.user_my_download,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // This button is in the user panel; it opens ListActivity on the "download" fragment
            // with no other extras.
            case R.id.user_my_download: {
                Intent goToDown = new Intent(PageActivity.this, ListActivity.class);
                goToDown.putExtra("fragment", "download");
                startActivity(goToDown);
            }
            break;
        }
    }


    @OnClick({
            R.id.category,
            R.id.download,
            R.id.history,
            R.id.search
    })
    public void onViewClicked1(View view) {
        switch (view.getId()) {
            case R.id.category:
                // Sends the current contentType and categoryName, so the result depends on which
                // tab last loaded.
                openListWithFragment("" + contentType, categoryName, "-1", "type");
                break;
            case R.id.download:  {
                Intent goToDown = new Intent(PageActivity.this, ListActivity.class);
                goToDown.putExtra("fragment", "download");
                startActivity(goToDown);
            }
            break;
            case R.id.history:
                // 打开历史记录
                Intent goToHistory = new Intent(this, HistoryActivity.class);
                startActivity(goToHistory);
                break;
            case R.id.search:
                Intent goToSearch = new Intent(this, ToSearchActivity.class);
                startActivity(goToSearch);
                break;
        }
    }


    @OnClick({
            R.id.refresh,
            R.id.refresh_cancel
    })
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.refresh:
                resetToDefault();
                break;
            case R.id.refresh_cancel:
                hideNoNetwork();
                break;
        }
    }


    public void updateTabState() {
        // Copied first, so the updateBannerVisibility calls inside loadContent see the new value.
        bannerEnabled = StateController.isBannerShown();

        // The first shown tab wins, checked in this order: main 0, movie 1, US TV 4, TV 2; if none
        // is shown, the user tab 3 is used.
        if (StateController.isMainTabShown()) {
            // 热播
            tabIndex = 0;
        } else if (StateController.isMovieTabShown()) {
            // 电影
            tabIndex = 1;
        } else if (StateController.isUsTvTabShown()) {
            // 美剧
            tabIndex = 4;
        } else if (StateController.isTvTabShown()) {
            // 电视剧
            tabIndex = 2;
        } else {
            // 用户
            tabIndex = 3;
        }

        // Each bottom button is shown only while StateController allows its tab; the user button's
        // visibility is not changed here.
        mbvMainButtom.setMainVisibility(StateController.isMainTabShown() ? View.VISIBLE : View.GONE);
        mbvMainButtom.setMovieVisibility(StateController.isMovieTabShown() ? View.VISIBLE : View.GONE);
        mbvMainButtom.setUsTvVisibility(StateController.isUsTvTabShown() ? View.VISIBLE : View.GONE);
        mbvMainButtom.setTvVisibility(StateController.isTvTabShown() ? View.VISIBLE : View.GONE);
        mbvMainButtom.setSelect(tabIndex);

        loadContent();
    }

    void loadContent() {
        // New lists keep this load's results apart from earlier ones. Clearing the disposables
        // drops replies still pending from the previous tab.
        videoItems = new ArrayList<>();
        bannerItems = new ArrayList<>();
        bannerTitles = new ArrayList<>();
        compositeDisposable.clear();

        // 没有网络
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoNetwork();
        }

        switch (tabIndex) {
            case 0:
                // 推荐
                contentType = 0;
                mUserLayout.setVisibility(View.GONE);
                updateBannerVisibility();
                loadTopVideos();

                mCategory.setVisibility(View.GONE);

                break;
            case 1:
                // 电影
                contentType = 1;
                mUserLayout.setVisibility(View.GONE);
                updateBannerVisibility();
                loadCategoryVideos();

                mCategory.setVisibility(View.VISIBLE);
                categoryName = "电影";

                break;
            case 2:
                // 电视剧
                contentType = 2;

                categoryName = "电视剧";

                showHistory();
                mUserLayout.setVisibility(View.VISIBLE);

                mCategory.setVisibility(View.GONE);

                // Reaching tab 2 through loadContent, for example when updateTabState picks it,
                // opens the TV list at once.
                openListWithFragment("" + contentType, categoryName, "-1", "tvtype");

                break;
            // The user tab leaves the banner as the previous tab set it, under the user panel.
            case 3:
                // 用户
                contentType = 3;
                showHistory();
                mUserLayout.setVisibility(View.VISIBLE);
                mCategory.setVisibility(View.GONE);
                break;
            case 4:
                // 海外美剧
                contentType = 2;
                mUserLayout.setVisibility(View.GONE);
                updateBannerVisibility();
                loadCategoryVideos();

                mCategory.setVisibility(View.VISIBLE);
                categoryName = "电视剧";
                break;
        }
    }


    /**
     * 初始化视频列表
     */
    void setupRecyclerView() {
        // Builds a three-column grid where a type 1 header row spans all 3 columns and each video
        // takes 1. Both decorations are added here, so this runs once, from initPage.
        rvColumnList.removeAllViews();
        rvColumnList.setNestedScrollingEnabled(false);
        rvColumnList.setHasFixedSize(true);
        rvColumnList.addItemDecoration(new DividerDecoration(this));

        rvColumnList.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Returns 1 while the list is empty or not yet created.
                if (videoItems == null || videoItems.isEmpty()) {
                    return 1;
                }
                if (videoItems.get(position).getType() == 1) {
                    return 3;
                }
                return 1;
            }
        });
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        rvColumnList.setLayoutManager(layoutManager);

        GridSpacingDecoration itemDecoration = new GridSpacingDecoration(0, 0);
        rvColumnList.addItemDecoration(itemDecoration);
    }

    /**
     * 加载轮播数据
     */
    void loadBanner() {
        // Runs on the io scheduler and delivers on the main thread. Only a reply with code 0 fills
        // bannerItems, and its titles follow the same order as the images. An error shows the
        // no-network panel. The observer is raw, so onNext casts the result.
        compositeDisposable.add(
                ApiClient.getApi().getVodIndexByZid(1, 12, contentType)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeWith(new io.reactivex.observers.DisposableObserver() {
                            public void handleResult(VodIndexBean vodIndexBean) {
                                if (vodIndexBean.getCode() == 0) {
                                    vodIndexBean = StateController.transformVodIndex(vodIndexBean);
                                    bannerItems.addAll(vodIndexBean.getData());
                                    for (int i = 0; i < bannerItems.size(); i++) {
                                        String title = bannerItems.get(i).getName();
                                        bannerTitles.add(title);
                                    }
                                    setupBanner();
                                }
                            }

                            @Override
                            public void onNext(Object result) {
                                handleResult((VodIndexBean) result);
                            }

                            @Override
                            public void onError(Throwable t) {
                                showNoNetwork();
                            }

                            @Override
                            public void onComplete() {
                            }
                        })
        );
    }

    /**
     * Requests the recommended groups with fixed arguments that don't depend on the tab. A code 0
     * reply is flattened and given a new adapter. Error and completion both stop the refresh
     * spinner, and unlike the banner request an error here doesn't show the no-network panel.
     */
    void loadTopVideos() {
        compositeDisposable.add(
                ApiClient.getApi().getTopicList(10, 12, 1)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeWith(new io.reactivex.observers.DisposableObserver() {
                            public void handleResult(VideoListBean videoListBean) {
                                try {
                                    if (videoListBean.getCode() == 0) {
                                        addTopVideos(videoListBean);
                                        setupVideoAdapter();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNext(Object result) {
                                handleResult((VideoListBean) result);
                            }

                            @Override
                            public void onError(Throwable t) {
                                finishRefresh();
                            }

                            @Override
                            public void onComplete() {
                                finishRefresh();
                            }
                        })
        );
    }

    /**
     * Same flow as loadTopVideos, but it asks for the current contentType's index and flattens the
     * reply through addCategoryVideos.
     */
    void loadCategoryVideos() {
        compositeDisposable.add(
                ApiClient.getApi().getTypeIndex(10, 12, contentType)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeWith(new io.reactivex.observers.DisposableObserver() {
                            public void handleResult(VideoListBean videoListBean) {
                                try {
                                    if (videoListBean.getCode() == 0) {
                                        addCategoryVideos(videoListBean);
                                        setupVideoAdapter();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNext(Object result) {
                                handleResult((VideoListBean) result);
                            }

                            @Override
                            public void onError(Throwable t) {
                                finishRefresh();
                            }

                            @Override
                            public void onComplete() {
                                finishRefresh();
                            }
                        })
        );
    }


    /**
     * 设置轮播图片
     */
    void setupBanner() {
        try {
            // Style and indicator-gravity numbers go to the Banner library as they are; slides
            // advance every 4000 ms.
            mBanner.setBannerStyle(5);
            mBanner.setImageLoader(new BannerImageLoader());
            mBanner.setIndicatorGravity(7);
            mBanner.setImages(bannerItems);
            mBanner.setBannerTitles(bannerTitles);
            mBanner.setDelayTime(4000);
            mBanner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    String ad = bannerItems.get(position).getAd();
                    // An ad value of "1" opens the banner's URL through ACTION_VIEW, using a fixed
                    // fallback address when the URL is empty. Any other value opens VideoActivity,
                    // but only if the id is not empty.
                    if (ad.equals("1")) {
                        // 第三方链接
                        String url = bannerItems.get(position).getUrl();
                        if (TextUtils.isEmpty(url)) {
                            url = "http://www.google.com";
                        }
                        Intent goToWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(goToWeb);
                    } else {
                        String videoId = bannerItems.get(position).getId();
                        if (!TextUtils.isEmpty(videoId)) {
                            Intent goToVideo = new Intent(PageActivity.this, VideoActivity.class);
                            goToVideo.putExtra("video_id", videoId);
                            startActivity(goToVideo);
                        }
                    }
                }
            });
            mBanner.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideNoNetwork() {
        loadFailed = false;
        // The flag is cleared on every tab, but the panel is hidden only outside the user tab.
        if (tabIndex != 3) {
            mNoNetworkLayout.setVisibility(View.GONE);
        }
    }

    public void showNoNetwork() {
        if (tabIndex != 3) {
            mNoNetworkLayout.setVisibility(View.VISIBLE);
        }
        loadFailed = true;
    }


    public void finishRefresh() {
        // Ends both the refresh and the load-more animations.
        srlColumnFull.finishRefresh();
        srlColumnFull.finishLoadMore();
    }

    /**
     * Numeric video ids open VideoActivity; any other id opens TvVideoActivity, each with the id
     * as "video_id".
     */
    class HistoryItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String videoId = historyItems.get(position).getVideoId();
            if (StorageUtils.isNumeric(videoId)) {
                Intent goToVideo = new Intent(PageActivity.this, VideoActivity.class);
                goToVideo.putExtra("video_id", videoId);
                startActivity(goToVideo);
            } else {
                Intent goToVideo = new Intent(PageActivity.this, TvVideoActivity.class);
                goToVideo.putExtra("video_id", videoId);
                startActivity(goToVideo);
            }
        }
    }
}
