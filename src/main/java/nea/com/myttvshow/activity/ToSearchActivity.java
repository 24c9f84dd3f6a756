/*
 * Runs a search screen with two modes. The idle mode shows saved search-history tags and a
 * two-column grid of hot videos. The live mode queries the presenter on each edit of the search
 * box and shows the matches in a one-column list. Pressing Enter saves the trimmed keyword into a
 * '&'-joined history string in preferences, clears the box and passes the keyword to
 * KeySearchActivity. The history tags are rebuilt from that stored string whenever it changes, and
 * the hot list comes from a single direct API call.
 */
package nea.com.myttvshow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import nea.com.myttvshow.R;
import nea.com.myttvshow.adapter.KeySearchSingleAdapter;
import nea.com.myttvshow.adapter.ToSearchAdapter;
import api.ApiClient;
import nea.com.myttvshow.bean.VodIndexBean;
import contract.VodIndexContract;
import datasource.VodListModel;
import filter.StateController;
import listener.ViewClickListener;
import presenter.VodListPresenter;
import nea.com.myttvshow.utils.PrefUtils;
import nea.com.myttvshow.utils.ToastUtils;
import nea.com.myttvshow.widgets.DividerDecoration;
import nea.com.myttvshow.widgets.GridSpacingDecoration;

/**
 * Implements the VodIndexView contract so the VodListPresenter built in createPresenter can report
 * results, errors and loading state back to this activity.
 */
public class ToSearchActivity extends DisposableActivity implements VodIndexContract.VodIndexView {

    @BindView(R.id.history_flowlayout)
    TagFlowLayout historyFlowlayout;
    @BindView(R.id.history_layout)
    LinearLayout historyLayout;
    @BindView(R.id.rv_show_video_list)
    RecyclerView rvShowVideoList;
    @BindView(R.id.search_cancel)
    TextView searchCancel;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.srl_video_content)
    SmartRefreshLayout srlVideoContent;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.rv_show_video_search)
    RecyclerView rvShowVideoSearch;
    @BindView(R.id.ll_single)
    LinearLayout ll_single;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;

    /**
     * Created at the end of initViews, after the text watcher that uses it is registered, so it
     * must exist before the user's first edit.
     */
    private VodListPresenter presenter;

    private ToSearchAdapter videoAdapter;
    private KeySearchSingleAdapter singleSearchAdapter;
    /**
     * Hot videos for the two-column grid; filled by loadHotVideos and only ever appended to.
     */
    private List<VodIndexBean.DataBean> videoList = new ArrayList<>();
    /**
     * Live results for the one-column list; each non-empty showVodIndex replaces its contents.
     */
    private List<VodIndexBean.DataBean> searchResults = new ArrayList<>();

    /**
     * Exactly one of the two containers is visible: true shows the live-search container, false
     * the history and hot-video container.
     */
    private void setSingleMode(boolean isSingle) {
        ll_single.setVisibility(isSingle ? View.VISIBLE : View.GONE);
        ll_main.setVisibility(isSingle ? View.GONE : View.VISIBLE);
    }

    private void initSearchList() {
        rvShowVideoSearch.setNestedScrollingEnabled(false);
        singleSearchAdapter = new KeySearchSingleAdapter(this, searchResults);
        rvShowVideoSearch.addItemDecoration(new DividerDecoration(this));
        rvShowVideoSearch.setHasFixedSize(true);
        rvShowVideoSearch.setLayoutManager(new GridLayoutManager(this, 1));
        rvShowVideoSearch.addItemDecoration(new GridSpacingDecoration(0,0));
        singleSearchAdapter.setItemListener(new ViewClickListener() {
            @Override
            public void onFirstClick(View v) {
                // Maps the tapped item view back to its adapter position, which is used as an
                // index into searchResults, the list the adapter was built with.
                int pos = rvShowVideoSearch.getChildAdapterPosition(v);
                VodIndexBean.DataBean bean = searchResults.get(pos);
                String id = bean.getId();
                Intent intent = new Intent(ToSearchActivity.this, VideoActivity.class);
                intent.putExtra("video_id", id);
                startActivity(intent);
            }

            @Override
            public void onSecondClick(View v) {

            }
        });
        rvShowVideoSearch.setAdapter(singleSearchAdapter);
    }

    private void initVideoList() {
        rvShowVideoList.setNestedScrollingEnabled(false);
        videoAdapter = new ToSearchAdapter(this, videoList);
        rvShowVideoList.addItemDecoration(new DividerDecoration(this));
        rvShowVideoList.setHasFixedSize(true);
        // Two columns for the hot list, against one column for the live results in initSearchList.
        rvShowVideoList.setLayoutManager(new GridLayoutManager(this, 2));
        rvShowVideoList.addItemDecoration(new GridSpacingDecoration(0,0));
        videoAdapter.setListener(new ViewClickListener() {
            @Override
            public void onFirstClick(View v) {
                int pos = rvShowVideoList.getChildAdapterPosition(v);
                VodIndexBean.DataBean bean = videoList.get(pos);
                String id = bean.getId();
                Intent intent = new Intent(ToSearchActivity.this, VideoActivity.class);
                intent.putExtra("video_id", id);
                startActivity(intent);
            }

            @Override
            public void onSecondClick(View v) {

            }
        });
        rvShowVideoList.setAdapter(videoAdapter);
    }

    private void initListeners() {
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key release, so one press of Enter runs the search once instead
                // of on both down and up.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    String keyword = searchEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.showCenter(ToSearchActivity.this, "请输入搜索内容");
                    } else {
                        saveSearchHistory(keyword);
                        // Clearing the box fires afterTextChanged with empty text, which switches
                        // back to the history view before KeySearchActivity opens.
                        searchEdit.setText("");
                        openKeySearch(keyword);
                    }
                }

                // Returning false leaves the key event unconsumed, so the edit box still gets its
                // default handling.
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the Enter handler, the text is not trimmed here, so a lone space still
                // enters live mode and is sent as the keyword.
                String keyword = s.toString();
                if (TextUtils.isEmpty(keyword)) {
                    setSingleMode(false);
                } else {
                    setSingleMode(true);
                    // Every non-empty change re-sets the keyword and refreshes, so each keystroke
                    // asks for a new result set.
                    presenter.setKeyword(keyword);
                    presenter.refresh();
                }
            }
        });
    }

    /**
     * 把搜索词加入历史记录
     */
    public void saveSearchHistory(String keyword) {
        // The new keyword goes first and any earlier copy is dropped, so a repeat moves to the
        // front: stored "b&a&c" with keyword "a" splits to [b, a, c], starts from "a", skips the
        // old "a" and stores "a&b&c". With nothing stored, the split gives one empty item that is
        // skipped, leaving just the keyword. No length limit is applied.
        if (!TextUtils.isEmpty(keyword)) {
            String oldHistory = PrefUtils.getString("search_History");
            oldHistory = TextUtils.isEmpty(oldHistory) ? "" : oldHistory;
            String[] array = oldHistory.split("&");
            String newHistory = keyword;
            for (String item : array) {
                if (!item.equals(keyword) && !TextUtils.isEmpty(item)) {
                    newHistory += ("&" + item);
                }
            }
            PrefUtils.putString("search_History", newHistory);
            refreshHistory();
        }
    }

    @Override
    public void showVodIndex(VodIndexBean bean) {
        // Results go through StateController's filter first, and emptiness is judged on the
        // filtered data.
        VodIndexBean filerBean = StateController.filterVodIndex(bean);
        List<VodIndexBean.DataBean> dataList = filerBean.getData();
        if (dataList != null && dataList.size() > 0) {
            //有数据
            tv_no_data.setVisibility(View.GONE);
            searchResults.clear();
            searchResults.addAll(dataList);
            singleSearchAdapter.notifyDataSetChanged();
            rvShowVideoSearch.setVisibility(View.VISIBLE);
        } else {
            //无数据
            tv_no_data.setVisibility(View.VISIBLE);
            // On empty results searchResults keeps its previous items, but the list is hidden
            // behind the no-data text.
            rvShowVideoSearch.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishLoading() {
    }

    @Override
    public void noMoreData() {
    }

    /**
     * Shared by the Enter handler and the history tags; an empty key shows a toast instead of
     * opening KeySearchActivity with the "search_key" extra.
     */
    public void openKeySearch(String key) {
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showCenter(this, "请输入搜索词");
        } else {
            //搜索
            Intent intent = new Intent(this, KeySearchActivity.class);
            intent.putExtra("search_key", key);
            startActivity(intent);
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(this, msg);
    }

    /**
     * Views must be bound before any init step touches them, and the adapters are attached before
     * refreshHistory or loadHotVideos supply data.
     */
    public void initViews() {

        ButterKnife.bind(this);

        // The refresh layout serves only as a container; pull-to-refresh and load-more are both
        // switched off.
        srlVideoContent.setEnableRefresh(false);
        srlVideoContent.setEnableLoadMore(false);
        initSearchFocus();
        initVideoList();
        initSearchList();
        refreshHistory();
        initListeners();
        presenter = createPresenter();
        loadHotVideos();
    }

    /**
     * Fills the recommended list once with the ten most played titles.
     */
    private void loadHotVideos() {
        // The call runs on the io scheduler and delivers on the main thread, so the adapter can be
        // notified directly; the subscription joins the inherited compositeDisposable. Only a
        // response with code 0 adds data. Because results are appended, a second call would
        // duplicate the list. Errors are only printed.
        compositeDisposable.add(ApiClient.getApi().getVodIndexFiltered(10, 1, 0, "hits", null, null, null, 0)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.getCode() == 0) {
                        videoList.addAll(bean.getData());
                        videoAdapter.notifyDataSetChanged();
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * The presenter gets this activity as its view, which is how showVodIndex, showError and the
     * loading callbacks reach it.
     */
    public VodListPresenter createPresenter() {
        VodListModel dataModel = new VodListModel(ApiClient.getApi());
        return new VodListPresenter(dataModel, this);
    }

    public void initSearchFocus() {
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        // Focus goes to the search box while SOFT_INPUT_STATE_HIDDEN keeps the keyboard closed on
        // entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }


    public void refreshHistory() {
        String allHistory = PrefUtils.getString("search_History");
        // An empty stored value hides the history block; the split below still runs and yields no
        // tags.
        if (TextUtils.isEmpty(allHistory)) {
            allHistory = "";
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
        }
        String[] array = allHistory.split("&");
        // Empty fragments, such as the single one that splitting an empty string produces, are
        // dropped so no blank tags appear.
        List<String> searchList = new ArrayList<>();
        for (String item : array) {
            if (!TextUtils.isEmpty(item)) {
                searchList.add(item);
            }
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        // A new adapter is set on every call, which is how a saved or cleared history becomes
        // visible.
        historyFlowlayout.setAdapter(new TagAdapter<String>(searchList) {
            @Override
            public View getView(FlowLayout parent, int position, String bean) {
                TextView tv = (TextView) inflater.inflate(R.layout.history_item, historyFlowlayout, false);
                tv.setText(bean);
                return tv;
            }
        });
        historyFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position indexes the searchList captured by this call, the same list the
                // adapter was built from. Tapping a tag opens the search without reordering the
                // history.
                String tagName = searchList.get(position);
                openKeySearch(tagName);
                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The status-bar colour is applied before super.onCreate, and the layout is set before
        // initViews, whose first step binds views from that layout.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tosearch);

        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request the presenter still holds once the activity is torn down.
        presenter.cancelRequest();
    }

    @OnClick({R.id.search_cancel, R.id.clear_txt, R.id.clear_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_cancel:
                finish();
                break;
            case R.id.clear_txt:
            case R.id.clear_img:
                // Storing an empty string makes refreshHistory hide the history block and show no
                // tags.
                PrefUtils.putString("search_History", "");
                ToastUtils.showCenter(ToSearchActivity.this, "删除成功");
                refreshHistory();
                break;
        }
    }
}
