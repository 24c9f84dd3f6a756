/*
 * Shows search results for a keyword in a one-column list with pull-to-refresh and load-more,
 * opening TvVideoActivity on a tap. The starting keyword comes from the "menu_key" argument. That
 * keyword, and every keyword submitted later with Enter, goes to both
 * StateController.setStateByName and the SearchPresenter. A refresh empties the list and asks the
 * presenter to refresh, load-more asks it to load more, and showVodIndex appends each filtered
 * response. The presenter field and createPresenter come from BaseFragment2.
 */
package nea.com.myttvshow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import nea.com.myttvshow.R;
import nea.com.myttvshow.adapter.TvKeySearchAdapter;
import api.ApiClient;
import base.BaseFragment2;
import base.BasePresenter;
import nea.com.myttvshow.bean.VodIndexBean;
import contract.VodIndexContract;
import datasource.VodListModel;
import filter.StateController;
import listener.ViewClickListener;
import presenter.SearchPresenter;
import nea.com.myttvshow.utils.ToastUtils;
import nea.com.myttvshow.widgets.DividerDecoration;
import nea.com.myttvshow.widgets.GridSpacingDecoration;

public class TvKeySearchFragment extends BaseFragment2 implements VodIndexContract.VodIndexView{

    @BindView(R.id.rv_show_video_list)
    RecyclerView rvShowVideoList;
    @BindView(R.id.search_cancel)
    TextView searchCancel;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.srl_video_list_content)
    SmartRefreshLayout srlVideoListContent;

    private String searchKey = "";
    private boolean firstLoad = true;
    private TvKeySearchAdapter searchAdapter = null;
    private Unbinder unbinder = null;
    /**
     * Created in initData, which initViews runs before initAdapter, because the adapter and the
     * click handler both use this list.
     */
    private List<VodIndexBean.DataBean> videoList = null;

    private void initAdapter() {
        this.searchAdapter = new TvKeySearchAdapter(getContext(), videoList);
        rvShowVideoList.addItemDecoration(new DividerDecoration(getContext()));
        rvShowVideoList.setHasFixedSize(true);
        rvShowVideoList.setLayoutManager(new GridLayoutManager(getContext(), 1));
        rvShowVideoList.addItemDecoration(new GridSpacingDecoration(0,0));
        searchAdapter.setListener(new ViewClickListener() {
            @Override
            public void onFirstClick(View v) {
                // The adapter position indexes videoList, the list the adapter was built with.
                int pos = rvShowVideoList.getChildAdapterPosition(v);
                VodIndexBean.DataBean bean = videoList.get(pos);
                String id = bean.getId();
                Intent intent = new Intent(getActivity(), TvVideoActivity.class);
                intent.putExtra("video_id", id);
                startActivity(intent);
            }

            @Override
            public void onSecondClick(View v) {

            }
        });
        rvShowVideoList.setAdapter(searchAdapter);
    }

    private void initRefresh(){
        srlVideoListContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is emptied before the presenter refreshes, so the data appended by
                // showVodIndex starts from scratch.
                videoList.clear();
                searchAdapter.notifyDataSetChanged();
                ((SearchPresenter) presenter).refresh();
            }
        });
        srlVideoListContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                ((SearchPresenter) presenter).loadMore();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the inflated view; binding to it here and keeping the Unbinder
        // lets onDestroyView release the bound views.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showVodIndex(VodIndexBean bean) {
        // A response with null data is ignored; otherwise the filtered items are appended, so
        // load-more results pile up until the next refresh clears them.
        if (bean.getData()!=null){
            VodIndexBean filerBean = StateController.filterVodIndex(bean);
            videoList.addAll(filerBean.getData());
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_key_search;
    }

    @Override
    public void finishLoading() {
        // Both indicators are stopped because this callback does not say whether a refresh or a
        // load-more ended.
        srlVideoListContent.finishRefresh();
        srlVideoListContent.finishLoadMore();
    }

    @Override
    public void noMoreData() {
        srlVideoListContent.finishRefresh();
        // The footer is marked as having no more data, which stops further load-more.
        srlVideoListContent.finishLoadMoreWithNoMoreData();
    }

    void initData(){
        videoList = new ArrayList<>();
    }

    @Override
    public void initViews() {
        // Without arguments searchKey stays empty, and that empty value is still passed to
        // StateController and the presenter.
        Bundle bundle = getArguments();
        if (bundle!=null){
            searchKey = bundle.getString("menu_key");
        }
        initData();
        initSearchInput();
        initAdapter();
        initRefresh();
        // Only the keyword is set here; this method starts no request itself.
        StateController.setStateByName(searchKey);
        ((SearchPresenter) presenter).setKeyword(searchKey);
    }

    public void initSearchInput(){
        searchEdit.setText(searchKey);
        // The box starts unfocused with its cursor hidden; the focus listener shows the cursor
        // once focus moves into the box, and nothing hides it again.
        searchEdit.clearFocus();
        searchEdit.setCursorVisible(false);
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    searchEdit.setCursorVisible(true);
                }
            }
        });
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    String keyword = searchEdit.getText().toString().trim();
                    //开始执行搜索
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before the empty check, so even an empty submit
                    // closes it.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // An empty keyword is ignored silently, leaving the current results in place.
                    if (!TextUtils.isEmpty(keyword)){
                        StateController.setStateByName(keyword);
                        ((SearchPresenter) presenter).setKeyword(keyword);
                        videoList.clear();
                        searchAdapter.notifyDataSetChanged();
                        // autoRefresh shows the refresh animation and fires the refresh listener,
                        // which asks the presenter to refresh with the new keyword.
                        srlVideoListContent.autoRefresh();
                    }
                }
                return false;
            }
        });
    }

    public SearchPresenter newPresenter() {
        VodListModel dataModel = new VodListModel(ApiClient.getApi());
        return new SearchPresenter(dataModel, this);
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(getContext(), msg);
        // Stopping the indicators here keeps a failed request from leaving a spinner running.
        finishLoading();
    }

    @OnClick(R.id.search_cancel)
    public void onViewClicked(View view) {
        if(view.getId() == R.id.search_cancel) {
            // Closes the host activity, not just this fragment.
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in onCreateView() when the view is created. Unbinding twice throws.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Cancels any request the presenter still holds once the fragment is destroyed.
        super.onDestroy();
        ((SearchPresenter) presenter).cancelRequest();
    }
}
