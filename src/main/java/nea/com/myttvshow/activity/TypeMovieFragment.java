/*
 * Shows a three-column grid of videos that can be narrowed by five single-row filter grids:
 * category, type, area, year and sort order. initViews reads the menu arguments and passes them to
 * the presenter's setSort. showTypeLists fills the five lists and builds the grids, or calls
 * fetchVodList when the bean is null. A filter tap moves that row's selection flag, then
 * loadVideoList clears the grid and requests videos for every current selection, and showVodIndex
 * appends each result. Pull-to-refresh and load-more go through the same presenter, and the
 * finishing callbacks stop the refresh layout's animations.
 */
package nea.com.myttvshow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import nea.com.myttvshow.R;
import nea.com.myttvshow.adapter.TypeAdapter;
import nea.com.myttvshow.adapter.VideoTypeAdapter;
import api.ApiClient;
import base.BaseFragment2;
import base.BasePresenter;
import nea.com.myttvshow.bean.TypeListsBean;
import nea.com.myttvshow.bean.VideoTypeBean;
import nea.com.myttvshow.bean.VodIndexBean;
import contract.TvContract;
import datasource.TypeModel;
import filter.StateController;
import listener.ViewClickListener;
import presenter.TypeListPresenter;
import nea.com.myttvshow.utils.DisplayUtils;
import nea.com.myttvshow.utils.ToastUtils;
import nea.com.myttvshow.widgets.DividerDecoration;
import nea.com.myttvshow.widgets.GridSpacingDecoration;

/**
 * Video list filtered by type, area, sort order, year and category.
 */
public class TypeMovieFragment extends BaseFragment2 implements TvContract.TypeView {

    @BindView(R.id.iv_ad_banner)
    ImageView mIvAdBanner;
    @BindView(R.id.ll_ad_banner_layout)
    LinearLayout mLlAdBannerLayout;
    @BindView(R.id.gv_video_type)
    GridView gvVideoType;
    @BindView(R.id.gv_video_area)
    GridView gvVideoArea;
    @BindView(R.id.gv_video_desc)
    GridView gvVideoDesc;
    @BindView(R.id.gv_video_time)
    GridView gvVideoTime;
    @BindView(R.id.gv_video_language)
    GridView gvVideoLanguage;
    @BindView(R.id.hsv_desc_content)
    HorizontalScrollView hsvDescContent;
    @BindView(R.id.hsv_language_content)
    HorizontalScrollView hsvLanguageContent;
    @BindView(R.id.hsv_time_content)
    HorizontalScrollView hsvTimeContent;
    @BindView(R.id.hsv_area_content)
    HorizontalScrollView hsvAreaContent;
    @BindView(R.id.hsv_type_content)
    HorizontalScrollView hsvTypeContent;
    @BindView(R.id.rv_show_video_list)
    RecyclerView rvShowVideoList;
    @BindView(R.id.ll_video_type_content)
    LinearLayout llVideoTypeContent;
    Unbinder unbinder;
    @BindView(R.id.srl_video_list_content)
    SmartRefreshLayout srlVideoListContent;
    @BindView(R.id.scroll_more_tips)
    TextView scrollMoreTips;
    @BindView(R.id.type_list_layout)
    LinearLayout typeListLayout;
    /**
     * Backing lists for the filter grids and the video grid. Each is handed to its adapter when
     * the adapter is built, then changed in place and followed by notifyDataSetChanged.
     */
    private List<VideoTypeBean> typeList;
    private List<VideoTypeBean> areaList;
    private List<VideoTypeBean> descList;
    private List<VideoTypeBean> languageList;
    private List<VodIndexBean.DataBean> videoList;
    private String selectedArea = null;
    /**
     * Selection indexes are positions in the matching list. Position 0 is the locally added "all"
     * entry, which loadVideoList sends as null for type, area and year.
     */
    private int areaIndex = 0;
    private VideoTypeAdapter typeAdapter;
    private VideoTypeAdapter areaAdapter;
    private VideoTypeAdapter descAdapter;
    private VideoTypeAdapter languageAdapter;
    private VideoTypeAdapter timeAdapter;
    private String sortId = null;
    /**
     * Starts at 0 to match the entry created with flag 1 at position 0 in showTypeLists, so the
     * highlighted entry and the index agree before any tap.
     */
    private int sortIndex = 0;
    private TypeAdapter videoAdapter;
    private FilterItemClickListener itemClickListener = new FilterItemClickListener();
    /**
     * Parsed with Integer.valueOf wherever it is read. A negative value, including this default
     * when there are no arguments, shows typeListLayout and lets the filter header collapse on
     * scroll.
     */
    private String menuKey = "-1";
    private int languageIndex = 0;
    /**
     * Copied from the menu_type argument so the "all categories" entry requests the whole menu.
     * Stays "0" without arguments.
     */
    private String allId = "0";
    /**
     * Running sum of vertical scroll distance since the last filter change, as reported by
     * onScrolled.
     */
    private int scrollOffset = 0;
    private List<VideoTypeBean> timeList;
    private String selectedYear = null;
    private int yearIndex = 0;
    private String selectedType = null;
    /**
     * Holds the menu type from the arguments until the first loadVideoList replaces it with the
     * selected category's id.
     */
    private String typeId = "0";
    private int typeIndex = 0;
    private LoadingDialog loadingDialog;
    // The same object as the base class's presenter, set in createPresenter.
    private TypeListPresenter mPresenter;


    /**
     * Must run after the lists are filled, because each grid's width and column count are fixed
     * from the list size at this moment, and later additions would not change them. All five grids
     * share one listener, which tells them apart by view id.
     */
    private void setupFilterGrids() {
        configureGrid(getContext(), gvVideoType, typeList.size(), 80, 0);
        configureGrid(getContext(), gvVideoArea, areaList.size(), 80, 0);
        configureGrid(getContext(), gvVideoDesc, descList.size(), 80, 0);
        configureGrid(getContext(), gvVideoTime, timeList.size(), 80, 0);
        configureGrid(getContext(), gvVideoLanguage, languageList.size(), 80, 0);
        typeAdapter = new VideoTypeAdapter(typeList, getContext());
        areaAdapter = new VideoTypeAdapter(areaList, getContext());
        descAdapter = new VideoTypeAdapter(descList, getContext());
        timeAdapter = new VideoTypeAdapter(timeList, getContext());
        languageAdapter = new VideoTypeAdapter(languageList, getContext());
        gvVideoType.setAdapter(typeAdapter);
        gvVideoArea.setAdapter(areaAdapter);
        gvVideoDesc.setAdapter(descAdapter);
        gvVideoTime.setAdapter(timeAdapter);
        gvVideoLanguage.setAdapter(languageAdapter);
        gvVideoType.setOnItemClickListener(itemClickListener);
        gvVideoArea.setOnItemClickListener(itemClickListener);
        gvVideoDesc.setOnItemClickListener(itemClickListener);
        gvVideoTime.setOnItemClickListener(itemClickListener);
        gvVideoLanguage.setOnItemClickListener(itemClickListener);

    }

    private void setupVideoList() {
        videoAdapter = new TypeAdapter(getContext(), videoList);
        rvShowVideoList.addItemDecoration(new DividerDecoration(getContext()));
        rvShowVideoList.setHasFixedSize(true);
        rvShowVideoList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvShowVideoList.addItemDecoration(new GridSpacingDecoration(0, 0));//设置间距
        videoAdapter.setListener(new ViewClickListener() {
            @Override
            public void onFirstClick(View view) {
                // The tapped child's adapter position is used as an index into videoList. That
                // entry's id is passed to VideoActivity under the video_id extra.
                int position = rvShowVideoList.getChildAdapterPosition(view);
                String videoId = videoList.get(position).getId();
                Intent videoIntent = new Intent(getActivity(), VideoActivity.class);
                videoIntent.putExtra("video_id", videoId);
                startActivity(videoIntent);
            }

            @Override
            public void onSecondClick(View view) {

            }
        });
        rvShowVideoList.setAdapter(videoAdapter);
    }

    /**
     * Reads all five selections, not only the changed one, so each request combines the current
     * state. Example: with area index 2 and the others at 0, selectedArea is the second area name
     * from the server, type and year go as null, sortId is "hits", and the category id is allId.
     */
    private void loadVideoList() {
        loadingDialog = LoadingDialog.create(getContext());
        loadingDialog.show();
        sortId = descList.get(sortIndex).getId();
        selectedType = (typeIndex == 0) ? null : typeList.get(typeIndex).getMessage();
        selectedArea = (areaIndex == 0) ? null : areaList.get(areaIndex).getMessage();
        selectedYear = (yearIndex == 0) ? null : timeList.get(yearIndex).getMessage();
        typeId = languageList.get(languageIndex).getId();
        // The old results are cleared before the request because showVodIndex appends, so only the
        // new filter's videos show.
        videoList.clear();
        videoAdapter.notifyDataSetChanged();

        // typeId must be a decimal integer string, or Integer.valueOf throws
        // NumberFormatException.
        mPresenter.loadVodList(Integer.valueOf(typeId),
                sortId, selectedType, selectedArea, selectedYear);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_type_movie;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens on the view returned by super.onCreateView. The unbinder is released in
        // onDestroyView().
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void initViews() {
        // Without arguments the defaults stay: typeId and allId are "0" and menuKey is "-1". With
        // arguments, both keys must hold numeric strings, because setSort below receives them
        // through Integer.valueOf.
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeId = bundle.getString("menu_type");
            menuKey = bundle.getString("menu_key");
            allId = typeId;
        }

        // The lists start empty and are filled only in showTypeLists. The filter grids are not
        // built until then.
        typeList = new ArrayList<>();
        areaList = new ArrayList<>();
        descList = new ArrayList<>();
        languageList = new ArrayList<>();
        timeList = new ArrayList<>();
        videoList = new ArrayList<>();
        llVideoTypeContent.setVisibility(View.VISIBLE);
        setupVideoList();
        // setupRefresh ends with autoRefresh, so the first list request starts from this call.
        setupRefresh();
        mPresenter.setSort(Integer.valueOf(typeId),
                Integer.valueOf(menuKey));
        setupScrollListener();

    }

    /**
     * Lays the grid out as one row: one column per entry, no stretching, and a width of count
     * columns plus their spacing, so the enclosing HorizontalScrollView scrolls it. Example: if
     * dpToPx gives 160 px for 80 dp and 0 for 0 dp, six entries make a 960 px wide grid with six
     * 160 px columns.
     */
    public void configureGrid(Context context, GridView gridView, int count, int widthDp, int spaceDp) {
        int width = DisplayUtils.dpToPx(context, widthDp);
        int space = DisplayUtils.dpToPx(context, spaceDp);
        LinearLayout.LayoutParams gridParams =
                new LinearLayout.LayoutParams((width + space) * count, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(gridParams);
        gridView.setColumnWidth(width);
        gridView.setHorizontalSpacing(space);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(count);
    }

    public void scrollToIndex(HorizontalScrollView scrollView, int index) {

    }


    /**
     * Each row is shown only when the server sent entries for it. The sort row is always built
     * locally with six entries, the first selected. Entries are appended, and the lists are only
     * created empty in initViews.
     */
    @Override
    public void showTypeLists(TypeListsBean typeListsBean) {
        if (typeListsBean != null) {
            // getData() is read without a null check, so a non-null bean must carry data.
            if (typeListsBean.getData().getType() != null && typeListsBean.getData().getType().size() > 0) {
                hsvTypeContent.setVisibility(View.VISIBLE);
            } else {
                hsvTypeContent.setVisibility(View.GONE);
            }
            if (typeListsBean.getData().getDiqu() != null && typeListsBean.getData().getDiqu().size() > 0) {
                hsvAreaContent.setVisibility(View.VISIBLE);
            } else {
                hsvAreaContent.setVisibility(View.GONE);
            }
            if (typeListsBean.getData().getYear() != null && typeListsBean.getData().getYear().size() > 0) {
                hsvTimeContent.setVisibility(View.VISIBLE);
            } else {
                hsvTimeContent.setVisibility(View.GONE);
            }
            if (typeListsBean.getData().getList() != null && typeListsBean.getData().getList().size() > 0) {
                hsvLanguageContent.setVisibility(View.VISIBLE);
            } else {
                hsvLanguageContent.setVisibility(View.GONE);
            }
            descList.add(new VideoTypeBean("hits", 1, "最多播放"));
            descList.add(new VideoTypeBean("addtime", 0, "最近更新"));
            descList.add(new VideoTypeBean("dhits", 0, "最多喜欢"));
            descList.add(new VideoTypeBean("zhits", 0, "本周最热"));
            descList.add(new VideoTypeBean("yhits", 0, "本月最热"));
            descList.add(new VideoTypeBean("rhits", 0, "今日最热"));
            hsvDescContent.setVisibility(View.VISIBLE);


            // The "all categories" entry carries allId, the menu type from the arguments, so
            // choosing it filters by the whole menu. Like the "all" entries below, it is there even
            // when no category list came.
            languageList.add(new VideoTypeBean(allId, 1, "全部分类"));
            if (typeListsBean.getData().getList() != null) {
                for (TypeListsBean.DataBean.ListBean listBean : typeListsBean.getData().getList()) {
                    languageList.add(new VideoTypeBean(listBean.getId(), 0, listBean.getName()));
                }
            }

            // Type, area and year entries carry an empty id. Only their display text is sent, and
            // the leading "all" entry is sent as null.
            typeList.add(new VideoTypeBean("", 1, "全部类型"));
            if (typeListsBean.getData().getType() != null) {
                for (String typeStr : typeListsBean.getData().getType()) {
                    typeList.add(new VideoTypeBean("", 0, typeStr));
                }
            }
            areaList.add(new VideoTypeBean("", 1, "全部地区"));
            if (typeListsBean.getData().getDiqu() != null) {
                for (String typeStr : typeListsBean.getData().getDiqu()) {
                    areaList.add(new VideoTypeBean("", 0, typeStr));
                }
            }
            timeList.add(new VideoTypeBean("", 1, "全部年份"));
            if (typeListsBean.getData().getYear() != null) {
                for (String typeStr : typeListsBean.getData().getYear()) {
                    timeList.add(new VideoTypeBean("", 0, typeStr));
                }
            }
            // Built only now, when every list has its final size.
            setupFilterGrids();
        } else {
            //执行VodIndex
            mPresenter.fetchVodList();
        }
    }

    @Override
    public void showVodIndex(VodIndexBean vodIndexBean) {
        // Only the bean returned by StateController.transformVodIndexAlt is read below, never the
        // raw argument.
        VodIndexBean vod = StateController.transformVodIndexAlt(vodIndexBean);
        if (loadingDialog != null) {
            loadingDialog.hide();
        }

        // Results are appended, so a load-more page extends the grid, while refresh and
        // loadVideoList clear the list before their requests. A null data list leaves the grid
        // unchanged, but the dialog is still hidden above.
        if (vod.getData() != null) {
            if (Integer.valueOf(menuKey) < 0) {
                typeListLayout.setVisibility(View.VISIBLE);
            }
            videoList.addAll(vod.getData());
            videoAdapter.notifyDataSetChanged();
        }

    }

    public TypeListPresenter buildPresenter() {
        // The presenter is built on ApiClient.getApi() with this fragment as its view, so results
        // come back through the TvContract.TypeView methods here.
        return new TypeListPresenter(new TypeModel(ApiClient.getApi()), this);
    }


    @Override
    public BasePresenter createPresenter() {
        return mPresenter = buildPresenter();
    }

    public void setupRefresh() {
        srlVideoListContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh discards the shown items first because results are appended. Load more
                // keeps them so the next page is added at the end.
                videoList.clear();
                videoAdapter.notifyDataSetChanged();
                mPresenter.refresh();
            }
        });
        srlVideoListContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadMore();
            }
        });
        // Starts a refresh at once, which runs onRefresh and so makes the first request.
        srlVideoListContent.autoRefresh();
    }

    @Override
    public void finishLoading() {
        // Ends both animations because the same callback serves refresh and load more. The dialog
        // exists only after a filter change, hence the null check.
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
        srlVideoListContent.finishRefresh();
        srlVideoListContent.finishLoadMore();
    }

    @Override
    public void noMoreData() {
        srlVideoListContent.finishRefresh();
        // The load-more footer is put in its no-more-data state instead of just finishing.
        srlVideoListContent.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void hideLoading() {
        // Turns both gestures back on. Nothing in this class turns them off.
        srlVideoListContent.setEnableRefresh(true);
        srlVideoListContent.setEnableLoadMore(true);
    }

    @Override
    public void showError(String errorMsg) {
        // Stops both animations so a failed request does not leave the refresh header or footer
        // spinning.
        ToastUtils.show2(getContext(), errorMsg);
        srlVideoListContent.finishRefresh();
        srlVideoListContent.finishLoadMore();
    }

    /**
     * One listener serves all five grids and picks the list by the tapped grid's id.
     */
    class FilterItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // Tapping the already selected entry returns early, so no request is made. Any other
            // tap clears the old flag, sets the new one, redraws that grid, then leaves the switch
            // to reset the offset and reload.
            switch (adapterView.getId()) {
                case R.id.gv_video_type:
                    if (typeIndex != position) {
                        typeList.get(typeIndex).setType(0);
                        typeIndex = position;
                        typeList.get(typeIndex).setType(1);
                        typeAdapter.notifyDataSetChanged();
                        gvVideoType.setSelection(typeIndex);
                        scrollToIndex(hsvTypeContent, typeIndex);
                    } else {
                        return;
                    }
                    break;
                case R.id.gv_video_area:
                    if (areaIndex != position) {
                        areaList.get(areaIndex).setType(0);
                        areaIndex = position;
                        areaList.get(areaIndex).setType(1);
                        areaAdapter.notifyDataSetChanged();
                        gvVideoArea.setSelection(areaIndex);
                        scrollToIndex(hsvAreaContent, areaIndex);
                    } else {
                        return;
                    }
                    break;

                case R.id.gv_video_desc:
                    if (sortIndex != position) {
                        descList.get(sortIndex).setType(0);
                        sortIndex = position;
                        descList.get(sortIndex).setType(1);
                        // The sort row also sets the tip text shown while the filter header is
                        // collapsed, so the tip names the active sort order.
                        scrollMoreTips.setText(descList.get(sortIndex).getMessage());
                        descAdapter.notifyDataSetChanged();
                        gvVideoDesc.setSelection(sortIndex);
                        scrollToIndex(hsvDescContent, sortIndex);
                    } else {
                        return;
                    }
                    break;

                case R.id.gv_video_time:
                    if (yearIndex != position) {
                        timeList.get(yearIndex).setType(0);
                        yearIndex = position;
                        timeList.get(yearIndex).setType(1);
                        timeAdapter.notifyDataSetChanged();
                        gvVideoTime.setSelection(yearIndex);
                        scrollToIndex(hsvTimeContent, yearIndex);
                    } else {
                        return;
                    }
                    break;
                case R.id.gv_video_language:
                    if (languageIndex != position) {
                        languageList.get(languageIndex).setType(0);
                        languageIndex = position;
                        languageList.get(languageIndex).setType(1);
                        languageAdapter.notifyDataSetChanged();
                        gvVideoLanguage.setSelection(languageIndex);
                        scrollToIndex(hsvLanguageContent, languageIndex);
                    } else {
                        return;
                    }

                default:
                    break;
            }
            // Resetting the offset makes the scroll listener count from the top again, to match
            // the list that loadVideoList is about to clear.
            scrollOffset = 0;
            loadVideoList();
        }
    }

    public void setupScrollListener() {
        rvShowVideoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The two thresholds leave a band between 1000 and 1600 where nothing changes, so
                // small scrolls near one value do not toggle the header. Example: scrolling down
                // 1700 hides the filters and shows the tip, and scrolling back up by 800 brings
                // the offset to 900 and restores them.
                scrollOffset += dy;
                // Only a negative menu key lets the header collapse.
                if (Integer.valueOf(menuKey) < 0) {
                    if (scrollOffset < 1000) {
                        llVideoTypeContent.setVisibility(View.VISIBLE);
                        scrollMoreTips.setVisibility(View.GONE);
                    }
                    if (scrollOffset > 1600) {
                        llVideoTypeContent.setVisibility(View.GONE);
                        scrollMoreTips.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after the base class tears down the view, and the bound view fields are cleared
        // from this point on.
        unbinder.unbind();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called in the last lifecycle step so the presenter's request is cancelled once the
        // fragment itself is destroyed.
        mPresenter.cancelRequest();
    }
}
