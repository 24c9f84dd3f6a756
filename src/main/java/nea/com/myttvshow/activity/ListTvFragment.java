/*
 * Shows a three-column grid of TV series, fetched page by page from ApiClient's getTvIndex call,
 * with pull-to-refresh and pull-up load-more driven by a SmartRefreshLayout. onViewCreated runs
 * init, which creates tvList and the adapter before wiring the refresh listeners and calling
 * autoRefresh, so the first request starts only once the adapter exists. refresh and loadMore set
 * page, retryCount and noMoreData, then call loadTvList. loadTvList requests on an IO thread and
 * appends results on the main thread to tvList, the list the adapter shows. Pending requests sit
 * in a CompositeDisposable that onDestroyView clears.
 */
package nea.com.myttvshow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import nea.com.myttvshow.R;
import nea.com.myttvshow.adapter.TvListAdapter;
import api.ApiClient;
import nea.com.myttvshow.bean.TvIndexBean;
import listener.ViewClickListener;
import nea.com.myttvshow.utils.ToastUtils;
import nea.com.myttvshow.widgets.DividerDecoration;
import nea.com.myttvshow.widgets.GridSpacingDecoration;

/**
 * 电视剧列表, 支持下拉刷新和上拉加载更多.
 */

public class ListTvFragment extends Fragment {

    @BindView(R.id.rv_show_video_list)
    RecyclerView rvShowVideoList;
    @BindView(R.id.srl_video_list_content)
    SmartRefreshLayout srlVideoListContent;
    private Unbinder unbinder; //解绑
    private boolean firstPage = true;  //是否是第1页
    /**
     * Set true when a page comes back empty while the total is positive; loadMore then ends with
     * the no-more-data footer instead of sending a request.
     */
    private boolean noMoreData = false;
    /**
     * The page number sent to the API; refresh resets it to 1 and loadMore raises it before each
     * request.
     */
    private int page = 1;
    /**
     * Counts failures of the current request; refresh and loadMore reset it to 0.
     */
    private int retryCount = 0;
    private String lastId = "0";
    private CompositeDisposable disposables = new CompositeDisposable();
    private TvListAdapter adapter;
    /**
     * The same instance is handed to the adapter, so adding to it and calling notifyDataSetChanged
     * is what updates the grid.
     */
    private List<TvIndexBean.DataBean.ListBean> tvList;
    

    private void initRefreshLayout() {
        srlVideoListContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // onNext only ever appends, so the old items are cleared here so that page 1
                // replaces them.
                tvList.clear();
                adapter.notifyDataSetChanged();
                refresh();
            }
        });

        srlVideoListContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        // Fires the onRefresh listener above, so the first load takes the same path as a manual
        // pull; the listeners must be set first.
        srlVideoListContent.autoRefresh();
    }

    private void initRecyclerView() {
        adapter = new TvListAdapter(getContext(), tvList);
        rvShowVideoList.addItemDecoration(new DividerDecoration(getContext())); //添加item分割线
        rvShowVideoList.setHasFixedSize(true);
        rvShowVideoList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvShowVideoList.addItemDecoration(new GridSpacingDecoration(0,0));

        adapter.setListener(new ViewClickListener() {
            @Override
            public void onFirstClick(View view) {
                // The adapter was built on tvList, so the item's adapter position indexes the same
                // list.
                int position = rvShowVideoList.getChildAdapterPosition(view);
                String videoId = tvList.get(position).getVsetid();

                Intent intent = new Intent(getActivity(), TvVideoActivity.class);
                intent.putExtra("video_id", videoId);
                startActivity(intent);
            }

            @Override
            public void onSecondClick(View view) {

            }
        });

        rvShowVideoList.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_movie, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 默认直接使用原数据
     */
    List<TvIndexBean.DataBean.ListBean> wrapList(List<TvIndexBean.DataBean.ListBean> list){
        // Returns the page unchanged; a subclass may override this to reshape each page before
        // loadTvList appends it.
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    public void init(){

        // Must exist before initRecyclerView, which gives this list to the adapter.
        tvList = new ArrayList<>();

        initRecyclerView();
        initRefreshLayout();
    }

    //获取数据
    public void loadTvList(){

        // Results are observed on the main thread because onNext changes the adapter and the
        // refresh layout.
        disposables.add(ApiClient.getCntvApi()
                .getTvIndex("cbox", "", "", "", "", "CHAL1460955853485115", page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<TvIndexBean>() {
                    @Override
                    public void onNext(TvIndexBean tvIndexBean) {
                        // Ends whichever animation started the request, pull-down or pull-up.
                        finishRefreshing();
                        // A non-positive total appends nothing and leaves noMoreData as it was.
                        if(tvIndexBean.getData().getTotal() > 0){

                            // For example, if page 4 returns no items, the next pull-up finishes
                            // with no-more-data and sends no request.
                            if(tvIndexBean.getData().getList().size() == 0){
                                noMoreData = true;
                            }else{
                                noMoreData = false;
                            }
                            tvList.addAll(wrapList(tvIndexBean.getData().getList()));
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        //加载失败重试机制
                        if (retryCount++ < 2) {
                            //retryCount等于2之前会调用此方法
                            loadTvList();
                        } else {
                            // Reached on the third failure in a row: retryCount is tested as 0 and
                            // then 1 for two retries, then 2 fails the test, so three requests are
                            // made in all.
                            ToastUtils.show2(ListTvFragment.this.getContext(), "\u52a0\u8f7d\u8d85\u65f6,\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                            // The failed page is asked for again by the next load-more.
                            if (page > 1) page--;
                            finishRefreshing();
                            // finish() is reached only if no item was ever loaded. Otherwise
                            // the items already shown stay.
                            if (tvList.isEmpty()) {
                                ListTvFragment.this.getActivity().finish();
                            }
                        }
                    }
                }));
    }

    public void refresh() {
        noMoreData = false;
        page = 1;
        // firstPage becomes false on the first refresh and is never set back.
        if (firstPage) firstPage = false;
        retryCount = 0;
        loadTvList();
    }

    public void loadMore() {
        if(noMoreData){
            finishLoadMoreNoData();
        }else{
            // For example, after page 1 this asks for page 2; a failure on page 2 lowers page back
            // to 1.
            page++;
            retryCount = 0;
            loadTvList();
        }
    }

    /**
     * Ends both states because refresh and load-more share one response handler.
     */
    public void finishRefreshing() {
        srlVideoListContent.finishRefresh();
        srlVideoListContent.finishLoadMore();
    }

    void finishLoadMoreNoData() {
        srlVideoListContent.finishRefresh();
        srlVideoListContent.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Disposes pending requests so that no callback reaches the views after they are unbound.
        disposables.clear();
    }
}
