/*
 * Shows the videos that match a search keyword in a one-column list that can be pulled to refresh
 * and scrolled to load more. The keyword comes first from the "menu_key" argument and later from
 * the edit box when Enter is released. In both cases it goes to StateController.setStateByName and
 * to the VodListPresenter, which owns paging and the network calls. The presenter reports back
 * through showVodIndex, finishLoading, noMoreData and showError. Results are passed through
 * StateController.filterVodIndex and appended to dataList, the same list instance the adapter
 * renders.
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
import nea.com.myttvshow.adapter.KeySearchAdapter;
import base.BasePresenter;
import base.BaseFragment2;
import nea.com.myttvshow.bean.VodIndexBean;
import api.ApiClient;
import datasource.VodListModel;
import presenter.VodListPresenter;
import contract.VodIndexContract;
import filter.StateController;
import listener.ViewClickListener;
import nea.com.myttvshow.utils.ToastUtils;
import nea.com.myttvshow.widgets.DividerDecoration;
import nea.com.myttvshow.widgets.GridSpacingDecoration;

public class KeySearchFragment extends BaseFragment2 implements VodIndexContract.VodIndexView {

    @BindView(R.id.rv_show_video_list)
    RecyclerView rvShowVideoList;
    @BindView(R.id.search_cancel)
    TextView searchCancel;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.srl_video_list_content)
    SmartRefreshLayout srlVideoListContent;
    Unbinder unbinder;
    /**
     * Starts empty and is replaced by the "menu_key" argument when arguments exist;
     * Bundle.getString returns null if that key is absent.
     */
    private String searchKey = "";
    private KeySearchAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is cleared or appended to in place and never
     * reassigned after initSearchList; it must exist before initRecyclerView builds the adapter.
     */
    private List<VodIndexBean.DataBean> dataList;

    /**
     * Builds the adapter over dataList and uses a grid with a span of 1, which gives a single
     * column. A first click maps the tapped child view to its adapter position and opens
     * VideoActivity with that row's id as "video_id".
     */
    private void initRecyclerView() {
        adapter = new KeySearchAdapter(getContext(), dataList);
        rvShowVideoList.addItemDecoration(new DividerDecoration(getContext()));
        rvShowVideoList.setHasFixedSize(true);
        rvShowVideoList.setLayoutManager(new GridLayoutManager(getContext(), 1));
        rvShowVideoList.addItemDecoration(new GridSpacingDecoration(0, 0));

        adapter.setItemListener(new ViewClickListener() {
            @Override
            public void onFirstClick(View view) {
                int itemPosition = rvShowVideoList.getChildAdapterPosition(view);
                String vodId = dataList.get(itemPosition).getId();
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("video_id", vodId);
                startActivity(intent);
            }

            @Override
            public void onSecondClick(View view) {

            }
        });
        rvShowVideoList.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        srlVideoListContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is emptied before the presenter refreshes, so page one replaces the old
                // rows instead of being appended to them.
                dataList.clear();
                adapter.notifyDataSetChanged();
                ((VodListPresenter) presenter).refresh();
            }
        });

        srlVideoListContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                ((VodListPresenter) presenter).loadMore();
            }
        });

        // Starts the first load through the refresh listener set above, so the screen fills
        // without a manual pull.
        srlVideoListContent.autoRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the ButterKnife fields to the view the base class inflated; onDestroyView releases
        // this Unbinder.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showVodIndex(VodIndexBean vodIndexBean) {
        // A response with null data is ignored. Otherwise the rows are filtered first and then
        // appended, so a load-more adds below the existing rows.
        if (vodIndexBean.getData() != null) {
            vodIndexBean = StateController.filterVodIndex(vodIndexBean);
            dataList.addAll(vodIndexBean.getData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_key_search;
    }

    @Override
    public void finishLoading() {
        srlVideoListContent.finishRefresh();
        srlVideoListContent.finishLoadMore();
    }

    /**
     * Stops the refresh spinner and marks the footer as exhausted, so later pulls for more show
     * the end-of-list state.
     */
    @Override
    public void noMoreData() {
        srlVideoListContent.finishRefresh();
        srlVideoListContent.finishLoadMoreWithNoMoreData();
    }

    void initSearchList() {
        dataList = new ArrayList<>();
    }

    /**
     * The order matters: the edit box is filled from searchKey, dataList must exist before the
     * adapter is built, and the refresh listeners are in place before the presenter gets its
     * keyword.
     */
    @Override
    public void initViews() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            searchKey = bundle.getString("menu_key");
        }

        initSearchEdit();
        initSearchList();
        initRecyclerView();
        initRefreshLayout();

        StateController.setStateByName(searchKey);
        ((VodListPresenter) presenter).setKeyword(searchKey);
    }

    /**
     * Puts the initial keyword in the box with the cursor hidden and shows the cursor only once
     * the box gains focus.
     */
    public void initSearchEdit() {
        searchEdit.setText(searchKey);
        searchEdit.clearFocus();
        searchEdit.setCursorVisible(false);
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchEdit.setCursorVisible(true);
                }
            }

        });

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of Enter acts, so a single press, which delivers both a down
                // and an up event, starts one search.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String keyword = searchEdit.getText().toString().trim();
                    InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    // An empty or all-space keyword only hides the keyboard. The current results
                    // and keyword stay as they are.
                    if (!TextUtils.isEmpty(keyword)) {
                        StateController.setStateByName(keyword);
                        ((VodListPresenter) presenter).setKeyword(keyword);
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                        ((VodListPresenter) presenter).refresh();
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // default handling.
                return false;
            }
        });
    }

    public VodListPresenter newPresenter() {
        return new VodListPresenter(new VodListModel(ApiClient.getApi()), this);
    }

    /**
     * Both indicators are stopped as well as the message being shown, so a failed refresh or
     * load-more does not leave a spinner running.
     */
    @Override
    public void showError(String msg) {
        ToastUtils.show2(getContext(), msg);
        srlVideoListContent.finishRefresh();
        srlVideoListContent.finishLoadMore();
    }

    @OnClick(R.id.search_cancel)
    public void onViewClicked(View view) {
        // The cancel button closes the whole hosting activity, not just this fragment.
        if (view.getId() == R.id.search_cancel) {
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
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Cancels any request still in flight once the fragment itself is destroyed.
        super.onDestroy();
        ((VodListPresenter) presenter).cancelRequest();
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

}
