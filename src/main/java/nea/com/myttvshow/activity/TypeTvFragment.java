/*
 * Shows a filterable grid of TV titles: four horizontal chip rows (type, area, year, letter)
 * choose filters, and a three-column RecyclerView inside a SmartRefreshLayout lists the matching
 * titles. initViews reads the menu arguments, sets up the list and refresh handling, and hands the
 * category to a TvTypePresenter. The presenter answers through the TvContract.TvView callbacks:
 * showTypeLists fills the chip rows and showTvIndex appends titles. A chip click moves that row's
 * selected index, empties the list and requests again with filters derived from the four indices.
 * The presenter field from BaseFragment2 is cast to TvTypePresenter throughout, which holds
 * because createPresenter builds that type.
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
import nea.com.myttvshow.adapter.TvListAdapter;
import nea.com.myttvshow.adapter.VideoTypeAdapter;
import api.ApiClient;
import base.BaseFragment2;
import base.BasePresenter;
import nea.com.myttvshow.bean.TvIndexBean;
import nea.com.myttvshow.bean.TypeListsBean;
import nea.com.myttvshow.bean.VideoTypeBean;
import contract.TvContract;
import datasource.TypeModel;
import filter.StateController;
import listener.ViewClickListener;
import presenter.TvTypePresenter;
import nea.com.myttvshow.utils.DisplayUtils;
import nea.com.myttvshow.utils.ToastUtils;
import nea.com.myttvshow.widgets.DividerDecoration;
import nea.com.myttvshow.widgets.GridSpacingDecoration;

public class TypeTvFragment extends BaseFragment2 implements TvContract.TvView {
    @BindView(R.id.gv_video_type)
    GridView gvVideoType;
    @BindView(R.id.gv_video_area)
    GridView gvVideoArea;
    @BindView(R.id.gv_video_time)
    GridView gvVideoTime;
    @BindView(R.id.gv_video_letter)
    GridView gvVideoLetter;
    @BindView(R.id.hsv_type_content)
    HorizontalScrollView hsvTypeContent;
    @BindView(R.id.hsv_area_content)
    HorizontalScrollView hsvAreaContent;
    @BindView(R.id.hsv_time_content)
    HorizontalScrollView hsvTimeContent;
    @BindView(R.id.hsv_letter_content)
    HorizontalScrollView hsvLetterContent;
    @BindView(R.id.ll_video_type_content)
    LinearLayout llVideoTypeContent;
    @BindView(R.id.iv_ad_banner)
    ImageView mIvAdBanner;
    @BindView(R.id.ll_ad_banner_layout)
    LinearLayout mLlAdBannerLayout;
    @BindView(R.id.rv_show_video_list)
    RecyclerView rvShowVideoList;
    @BindView(R.id.scroll_more_tips)
    TextView scrollMoreTips;
    @BindView(R.id.srl_video_list_content)
    SmartRefreshLayout srlVideoListContent;
    @BindView(R.id.type_list_layout)
    LinearLayout typeListLayout;

    /**
     * Options for each chip row, filled by showTypeLists. The item at index 0 of each list stands
     * for no filter in requestVideoList.
     */
    private List<VideoTypeBean> typeList;
    private List<VideoTypeBean> areaList;
    private List<VideoTypeBean> timeList;
    private List<VideoTypeBean> letterList;

    /**
     * One adapter per row, created in initGridViews over the matching list, so setType changes on
     * list items show once notifyDataSetChanged is called.
     */
    private VideoTypeAdapter typeAdapter;
    private VideoTypeAdapter areaAdapter;
    private VideoTypeAdapter timeAdapter;
    private VideoTypeAdapter letterAdapter;

    /**
     * Both are parsed with Integer.valueOf, so they must hold decimal integers. A negative menuKey
     * enables the filter panel and its scroll-driven hiding.
     */
    private String menuKey = "-1";
    private String menuType = "0";
    //栏目下所有片单
    private String selectedLetter = "";
    /**
     * Position of the selected chip in letterList. Every index field starts at 0, matching the
     * first item that showTypeLists builds as selected.
     */
    private int letterIndex = 0;
    //栏目下所有年代
    private String selectedYear = "";
    private int timeIndex = 0;
    //栏目下所有地区
    private String selectedArea = "";
    private int areaIndex = 0;
    //栏目下所有剧情
    private String selectedTypeId = null;
    private int typeIndex = 0;

    /**
     * A single listener is shared by all four grids and tells them apart by the parent view id.
     */
    private GridItemClickListener itemClickListener = new GridItemClickListener();
    private LoadingDialog loadingDialog = null;
    private String initialMenuType = "0";
    /**
     * Running sum of vertical scroll deltas since the last filter change, used to show or hide the
     * filter panel.
     */
    private int scrollY = 0;
    private Unbinder unbinder = null;
    //视频列表相关
    private TvListAdapter videoAdapter = null;
    /**
     * Backing list shared with videoAdapter, so it is cleared and appended in place rather than
     * replaced.
     */
    private List<TvIndexBean.DataBean.ListBean> videoList = null;

    /**
     * Must run after showTypeLists has filled the four lists, because each grid is sized from its
     * list's count and each adapter wraps the list object itself.
     */
    private void initGridViews () {
        //设置GridView的宽度
        setupGridView(getContext(), gvVideoType, typeList.size(), 80, 0);
        setupGridView(getContext(), gvVideoArea, areaList.size(), 80, 0);
        setupGridView(getContext(), gvVideoTime, timeList.size(), 80, 0);
        setupGridView(getContext(), gvVideoLetter, letterList.size(), 80, 0);

        typeAdapter = new VideoTypeAdapter(typeList, getContext());
        areaAdapter = new VideoTypeAdapter(areaList, getContext());
        timeAdapter = new VideoTypeAdapter(timeList, getContext());
        letterAdapter = new VideoTypeAdapter(letterList, getContext());
        gvVideoType.setAdapter(typeAdapter);
        gvVideoArea.setAdapter(areaAdapter);
        gvVideoTime.setAdapter(timeAdapter);
        gvVideoLetter.setAdapter(letterAdapter);

        gvVideoType.setOnItemClickListener(itemClickListener);
        gvVideoArea.setOnItemClickListener(itemClickListener);
        gvVideoTime.setOnItemClickListener(itemClickListener);
        gvVideoLetter.setOnItemClickListener(itemClickListener);

    }

    /**
     * Sets up a three-column grid. A first click on a cell maps the cell view back to its adapter
     * position, takes that entry's vsetid from videoList and opens TvVideoActivity with it as the
     * video_id extra. The adapter must exist before initRefresh, whose refresh handler notifies
     * it.
     */
    private void initVideoList() {
        videoAdapter = new TvListAdapter(getContext(), videoList);
        rvShowVideoList.addItemDecoration(new DividerDecoration(getContext()));
        rvShowVideoList.setHasFixedSize(true);
        rvShowVideoList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvShowVideoList.addItemDecoration(new GridSpacingDecoration(0, 0));
        videoAdapter.setListener(new ViewClickListener() {
            @Override
            public void onFirstClick(View view) {
                // The adapter position indexes videoList directly, which holds because the adapter
                // was built over this same list.
                int pos = rvShowVideoList.getChildAdapterPosition(view);
                String id = videoList.get(pos).getVsetid();
                Intent i = new Intent(getActivity(), TvVideoActivity.class);
                i.putExtra("video_id", id);
                startActivity(i);
            }
            @Override
            public void onSecondClick(View view) {
            }
        });
        rvShowVideoList.setAdapter(videoAdapter);
    }
    private void requestVideoList() {
        //请求一次就显示加载
        loadingDialog = LoadingDialog.create(getContext());
        loadingDialog.show();
        // Index 0 in a row means no filter and maps to an empty string. Otherwise year, area and
        // letter send the chip text, while type sends the id paired with it from pageid. For
        // example, if timeList holds three chips and timeIndex is 2, selectedYear becomes the
        // third chip's text.
        selectedYear = timeIndex == 0 ? "" : timeList.get(timeIndex).getMessage();
        selectedArea = areaIndex == 0 ? "" : areaList.get(areaIndex).getMessage();
        selectedTypeId = typeIndex == 0 ? "" : typeList.get(typeIndex).getId();
        selectedLetter = letterIndex == 0 ? "": letterList.get(letterIndex).getMessage();
        // The list is emptied and the adapter notified before the request, so stale titles
        // disappear at once; showTvIndex later appends the new results.
        videoList.clear();

        videoAdapter.notifyDataSetChanged();
        ((TvTypePresenter) presenter).loadVideoList(Integer.valueOf(menuType), selectedLetter, selectedTypeId, selectedArea, selectedYear);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding happens after the base class inflates the layout; the returned Unbinder is kept
        // for onDestroyView.
        View inflaterView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, inflaterView);
        return inflaterView;
    }
    /**
     * Makes a single-row grid as wide as all its items, so the enclosing HorizontalScrollView can
     * scroll it; the width in pixels is (column + spacing) × count. With 5 items, 80 dp columns
     * and 0 dp spacing, on a screen where dpToPx turns 80 dp into 160 px, the grid is 800 px wide
     * with 5 columns of 160 px.
     */
    public void setupGridView(Context context, GridView gv, int numRequired, int widthDp, int paddingDp) {
        int columnWidth = DisplayUtils.dpToPx(context, widthDp);
        int spacing = DisplayUtils.dpToPx(context, paddingDp);

        //整体宽度 = (UnitWidth + Padding) * num
        int totalWidth = (columnWidth + spacing) * numRequired;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gv.setLayoutParams(params);
        //每一列的宽度
        gv.setColumnWidth(columnWidth);
        //每一列的间距
        gv.setHorizontalSpacing(spacing);
        //是否拉伸GridView
        gv.setStretchMode(GridView.NO_STRETCH);
        //设置列数
        gv.setNumColumns(numRequired);
    }
    public void scrollToItem(HorizontalScrollView scrollView, int index) {
    }
    @Override
    public void showTvIndex(TvIndexBean content) {
        // The refresh state and the loading dialog are both ended before the data check, so a
        // response without data still stops the spinners.
        finishLoading();
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
        if (content.getData() != null) {
            // Shows the filter panel only for a negative menuKey; for other keys its visibility
            // stays as the layout sets it.
            if (Integer.valueOf(menuKey) < 0) {
                typeListLayout.setVisibility(View.VISIBLE);
            }
            //数据过滤
            TvIndexBean temp = StateController.filterTvIndex(content);
            // Results are appended, so successive load-more pages accumulate; a refresh or a
            // filter change clears the list before requesting.
            videoList.addAll(temp.getData().getList());
            videoAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void showTypeLists(TypeListsBean content) {
        finishLoading();
        if (content != null) {
            // Each row is shown only when its list is non-null and non-empty, and hidden with GONE
            // otherwise.
            if (content.getData().getType() != null && content.getData().getType().size() > 0) {
                hsvTypeContent.setVisibility(View.VISIBLE);
            } else {
                hsvTypeContent.setVisibility(View.GONE);
            }
            if (content.getData().getDiqu() != null && content.getData().getDiqu().size() > 0) {
                hsvAreaContent.setVisibility(View.VISIBLE);
            } else {
                hsvAreaContent.setVisibility(View.GONE);
            }
            if (content.getData().getYear() != null && content.getData().getYear().size() > 0) {
                hsvTimeContent.setVisibility(View.VISIBLE);
            } else {
                hsvTimeContent.setVisibility(View.GONE);
            }
            if (content.getData().getLetter() != null && content.getData().getLetter().size() > 0) {
                hsvLetterContent.setVisibility(View.VISIBLE);
            } else {
                hsvLetterContent.setVisibility(View.GONE);
            }

            // The first option of each row is built with type 1 and the rest with 0. This marks
            // the first chip as selected and matches the starting index of 0.
            boolean isFirst = true;
            // These loops read the year, diqu, type and letter lists directly, so the response
            // must carry all four, even if some are empty.
            for (String str : content.getData().getYear()) {
                int type;
                if (isFirst) {
                    type = 1;
                    isFirst = false;
                } else {
                    type = 0;
                }
                timeList.add(new VideoTypeBean("", type, str));
            }
            isFirst = true;
            for (String str : content.getData().getDiqu()) {
                int type;
                if (isFirst) {
                    type = 1;
                    isFirst = false;
                } else {
                    type = 0;
                }
                areaList.add(new VideoTypeBean("", type, str));
            }
            isFirst = true;
            // Type names and pageid entries are paired by position, so pageid needs at least as
            // many entries as type. The id is what requestVideoList sends as the type filter.
            for (int i = 0; i < content.getData().getType().size(); i++) {
                int type;
                if (isFirst) {
                    type = 1;
                    isFirst = false;
                } else {
                    type = 0;
                }
                String id = content.getData().getPageid().get(i);
                String name = content.getData().getType().get(i);
                typeList.add(new VideoTypeBean(id, type, name));
            }
            isFirst = true;
            for (String str : content.getData().getLetter()) {
                int type;
                if (isFirst) {
                    type = 1;
                    isFirst = false;
                } else {
                    type = 0;
                }
                letterList.add(new VideoTypeBean("", type, str));
            }
            // Grids are built only after the lists are filled, since their widths come from the
            // list sizes.
            initGridViews();
        } else {
            ((TvTypePresenter) presenter).resetFirstLoad();
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_type_tv;
    }
    @Override
    public void finishLoading() {
        // Ends both the refresh and the load-more animations, whichever one is running.
        srlVideoListContent.finishRefresh();
        srlVideoListContent.finishLoadMore();
    }
    @Override
    public void noMoreData() {
        srlVideoListContent.finishRefresh();
        // Ends load-more in SmartRefreshLayout's no-more-data mode instead of the plain finish
        // used by finishLoading.
        srlVideoListContent.finishLoadMoreWithNoMoreData();
    }
    @Override
    public void hideLoading() {
        // Re-enables the pull-to-refresh and load-more gestures rather than hiding any view.
        srlVideoListContent.setEnableRefresh(true);
        srlVideoListContent.setEnableLoadMore(true);
    }

    @Override
    public void initViews() {
        // Without arguments, menuType and menuKey keep their defaults of 0 and -1. With arguments,
        // a missing key yields null, which Integer.valueOf rejects with NumberFormatException.
        Bundle bundle = getArguments();
        if (bundle != null) {
            menuType = bundle.getString("menu_type");
            menuKey = bundle.getString("menu_key");
            initialMenuType = menuType;
        }
        // The lists must exist before initVideoList and initRefresh, because the adapter and the
        // refresh handler share videoList.
        typeList = new ArrayList<>();
        areaList = new ArrayList<>();
        timeList = new ArrayList<>();
        letterList = new ArrayList<>();

        videoList = new ArrayList<>();

        llVideoTypeContent.setVisibility(View.VISIBLE);
        initVideoList();
        initRefresh();

        ((TvTypePresenter) presenter).setCategory(Integer.valueOf(menuType), Integer.valueOf(menuKey));

        setScrollListener();
    }
    /**
     * Collapses the filter panel after a long scroll down and restores it near the top, only for a
     * negative menuKey. Between 1000 and 1600 nothing changes, which keeps the panel from
     * flickering. For example, scrolling down to 1700 hides it, and it reappears only once the sum
     * drops below 1000, such as after scrolling back 800 to reach 900.
     */
    public void setScrollListener() {
        rvShowVideoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //历史滑动的距离相加
                scrollY += dy;
                if (Integer.valueOf(menuKey) < 0) {
                    if (scrollY < 1000) {
                        llVideoTypeContent.setVisibility(View.VISIBLE);
                        scrollMoreTips.setVisibility(View.GONE);
                    }
                    //秒收起
                    if (scrollY > 1600) {
                        llVideoTypeContent.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Wires a TypeModel over the shared API client to this fragment as the view. createPresenter
     * returns this object, and the TvTypePresenter casts elsewhere rely on that.
     */
    public TvTypePresenter buildPresenter() {
        return new TvTypePresenter(new TypeModel(ApiClient.getApi()), this);
    }

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Moves the selection in the clicked row: it clears type on the old item, sets it on the new
     * one, refreshes that row's adapter and then reloads the list. Clicking the chip that is
     * already selected returns early, so no request is sent.
     */
    class GridItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()) {
                case R.id.gv_video_type:
                    if (typeIndex != position) {
                        typeList.get(typeIndex).setType(0);
                        typeIndex = position;
                        typeList.get(typeIndex).setType(1);

                        typeAdapter.notifyDataSetChanged();
                        gvVideoType.setSelection(typeIndex);
                        scrollToItem(hsvTypeContent, typeIndex);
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
                        scrollToItem(hsvAreaContent, areaIndex);
                    } else {
                        return;
                    }
                    break;
                case R.id.gv_video_time:
                    if (timeIndex != position) {
                        timeList.get(timeIndex).setType(0);
                        timeIndex = position;
                        timeList.get(timeIndex).setType(1);

                        timeAdapter.notifyDataSetChanged();
                        gvVideoTime.setSelection(timeIndex);
                        scrollToItem(hsvTimeContent, timeIndex);
                    } else {
                        return;
                    }
                    break;
                case R.id.gv_video_letter:
                    if (letterIndex != position) {
                        letterList.get(letterIndex).setType(0);
                        letterIndex = position;
                        letterList.get(letterIndex).setType(1);

                        letterAdapter.notifyDataSetChanged();
                        gvVideoLetter.setSelection(letterIndex);
                        scrollToItem(hsvLetterContent, letterIndex);
                    } else {
                        return;
                    }
                    break;
            }
            // The scroll sum starts over for the new result list.
            scrollY = 0;
            requestVideoList();
        }
    }

    /**
     * Pull-to-refresh empties the list and asks the presenter to refresh; pulling up asks it for
     * the next page. autoRefresh triggers the refresh listener right away, so both listeners and
     * videoAdapter must be in place before it.
     */
    public void initRefresh() {
        srlVideoListContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //清空现在的列表
                videoList.clear();
                videoAdapter.notifyDataSetChanged();
                ((TvTypePresenter) presenter).refresh();
            }
        });
        srlVideoListContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                ((TvTypePresenter) presenter).loadMore();

            }
        });
        srlVideoListContent.autoRefresh();
    }

    @Override
    public void showError(String requestName) {
        // Both known request names show the same timeout toast, and any other name only hides the
        // dialog. requestName must not be null, since equals is called on it.
        if (loadingDialog != null) {
            loadingDialog.hide();
        }

        if (requestName.equals("getTypeIndex")) {
            ToastUtils.show2(getContext(), "加载超时，请重试");
        } else if (requestName.equals("getVideoList")) {
            ToastUtils.show2(getContext(), "加载超时，请重试");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; this needs the Unbinder from onCreateView, so onCreateView
        // must have run first.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // cancelRequest is called on the presenter only when the fragment itself is destroyed,
        // while onDestroyView only drops view references.
        super.onDestroy();
        ((TvTypePresenter) presenter).cancelRequest();
    }
}
