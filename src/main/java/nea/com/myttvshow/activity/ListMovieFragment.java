/*
 * Loads a paged, three-column grid of videos straight from the API with RxJava, with
 * pull-to-refresh and load-more. The "menu_type" and "menu_key" arguments are parsed into menuType
 * and keyId, which decide how the request arguments are filled. page and noMoreData carry paging
 * state between refresh, loadMore and the response callbacks. Rows are appended to videoList,
 * which the adapter renders. Pending requests are cleared when the view is destroyed.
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
import nea.com.myttvshow.adapter.ListAdapter;
import api.ApiClient;
import nea.com.myttvshow.bean.VodIndexBean;
import listener.ViewClickListener;
import nea.com.myttvshow.widgets.DividerDecoration;
import nea.com.myttvshow.widgets.GridSpacingDecoration;

public class ListMovieFragment extends Fragment {


    private ListAdapter adapter;
    private List<VodIndexBean.DataBean> videoList;
    @BindView(R.id.srl_video_list_content)
    SmartRefreshLayout srlVideoListContent;
    @BindView(R.id.rv_show_video_list)
    RecyclerView rvShowVideoList;

    private String typeId = "0";
    private Unbinder unbinder;
    private CompositeDisposable disposables = new CompositeDisposable();
    private String year;
    private String area;
    private String category;
    /**
     * The sort value sent with every request.
     */
    private String sortOrder = "hits";
    /**
     * With no arguments this stays -1, which is not 0, so loadData sends menuType (0) in the third
     * argument.
     */
    private int keyId = -1;
    private boolean firstLoad = true;
    private boolean noMoreData = false;
    /**
     * One-based page number: refresh sets it to 1, each loadMore increments it, and a failed later
     * page steps it back.
     */
    private int page = 1;
    /**
     * A response with fewer rows than this marks the end of the list.
     */
    private int pageSize = 18;
    private int menuType = 0;

    private void initRefreshLayout() {
        srlVideoListContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                videoList.clear();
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

        srlVideoListContent.autoRefresh();
    }

    private void initRecyclerView() {

        // The adapter reads videoList by reference, so the list is created in initData before this
        // runs.
        adapter = new ListAdapter(getContext(), videoList);

        rvShowVideoList.addItemDecoration(new DividerDecoration(getContext()));
        rvShowVideoList.setHasFixedSize(true);
        rvShowVideoList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvShowVideoList.addItemDecoration(new GridSpacingDecoration(0, 0));

        adapter.setItemListener(new ViewClickListener() {
            @Override
            public void onFirstClick(View view) {
                int itemPosition = rvShowVideoList.getChildAdapterPosition(view);
                // The tapped child view's adapter position indexes videoList, and that row's id
                // opens VideoActivity as "video_id".
                String vodId = videoList.get(itemPosition).getId();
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_movie, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    public void initData() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            String type = bundle.getString("menu_type");
            String key = bundle.getString("menu_key");
            // Both arguments must be integer strings. A missing or non-numeric value makes
            // Integer.valueOf throw NumberFormatException.
            menuType = Integer.valueOf(type);
            keyId = Integer.valueOf(key);
        }

        videoList = new ArrayList<>();
        initRecyclerView();
        initRefreshLayout();
    }

    public void loadData() {
        // Example: menuType 5 with keyId 0 sends third argument 0 and last argument 5, while
        // menuType 5 with keyId 3 sends 5 and 0. The value of keyId itself is never sent.
        int tempKeyId;
        int tempType;
        // With keyId 0 the menu type goes in the last argument, otherwise in the third
        if (keyId == 0) {
            tempKeyId = 0;
            tempType = menuType;
        } else {
            tempType = 0;
            tempKeyId = menuType;
        }
        // The request runs on the io scheduler and delivers on the main thread, so the adapter and
        // refresh layout are touched on the UI thread. Its disposable is held so onDestroyView can
        // cancel it.
        disposables.add(ApiClient.getApi().getVodIndexFiltered(pageSize, page, tempKeyId, sortOrder, area, category, year, tempType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<VodIndexBean>() {
                    @Override
                    public void onError(Throwable e) {
                        // On error the refresh indicators are finished and no rows are added. A
                        // failed later page is asked for again by the next load-more.
                        if (page > 1) {
                            // For example, a load-more to page 3 that fails sets page back to 2,
                            // so the next loadMore increments it to 3 again.
                            page--;
                        }
                        finishLoading();
                    }

                    @Override
                    public void onNext(VodIndexBean indexBean) {
                        // The indicators stop before the code is checked. A nonzero code adds
                        // nothing and leaves noMoreData as it was.
                        finishLoading();
                        if (indexBean.getCode() == 0) {
                            // With a pageSize of 18, a page of 18 rows allows another load-more,
                            // while a page of 10 sets noMoreData so the next loadMore makes no
                            // request.
                            if (indexBean.getData().size() < pageSize) {
                                noMoreData = true;
                            } else {
                                noMoreData = false;
                            }
                            videoList.addAll(indexBean.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    public void refresh() {
        // Resets paging to page 1; the refresh listener has already emptied videoList, so the new
        // page replaces the old rows.
        noMoreData = false;
        page = 1;
        if (firstLoad) {
            firstLoad = false;
        }
        loadData();
    }


    public void loadMore() {
        // Once the end is known, no request is made and the footer switches to its no-more-data
        // state.
        if (noMoreData) {
            finishWithNoMoreData();
        } else {
            page++;
            loadData();
        }
    }


    public void finishLoading() {
        srlVideoListContent.finishRefresh();
        srlVideoListContent.finishLoadMore();
    }

    void finishWithNoMoreData() {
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
        // Clearing after unbinding cancels requests in flight, so their callbacks cannot reach the
        // nulled views. The composite stays usable if a new view is created.
        disposables.clear();
    }

}
