/*
 * Shows the play history from HistoryVideoStore as a paged, single-column list with
 * pull-to-refresh, load-more and an edit mode. initRefresh wires both gestures to loadData, where
 * page and loadingMore decide which page is read and whether it replaces or extends the adapter's
 * items. autoRefresh produces the first page. The edit button flips editMode, which shows the
 * select/delete menu, puts the adapter in edit mode and makes both gestures finish at once without
 * loading. A per-item select callback deletes that record from the store and from the list.
 */
package nea.com.myttvshow.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import nea.com.myttvshow.R;
import nea.com.myttvshow.adapter.HistoryAdapter;
import nea.com.myttvshow.sqlite.HistoryVideo;
import nea.com.myttvshow.sqlite.HistoryVideoStore;
import nea.com.myttvshow.widgets.DividerDecoration;
import nea.com.myttvshow.widgets.GridSpacingDecoration;

public class HistoryActivity extends Activity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.type_title)
    TextView typeTitle;
    @BindView(R.id.list_header)
    LinearLayout listHeader;
    @BindView(R.id.ll_collection_state)
    LinearLayout llCollectionState;
    @BindView(R.id.rv_collect_video_list)
    RecyclerView rvCollectVideoList;
    @BindView(R.id.srl_collect_list_content)
    SmartRefreshLayout srlCollectListContent;
    @BindView(R.id.tv_download_delete)
    TextView tvDownloadDelete;
    @BindView(R.id.tv_download_select)
    TextView tvDownloadSelect;
    @BindView(R.id.ll_download_menu_content)
    LinearLayout llDownloadMenuContent;
    @BindView(R.id.tv_edit_state)
    TextView tvEditState;
    private HistoryAdapter adapter;
    /**
     * While true, refresh and load-more are ignored, so the list being edited is not reloaded
     * underneath it.
     */
    private boolean editMode = false;
    /**
     * Set before each load: true appends the page that was read, and false replaces the items.
     */
    private boolean loadingMore = false;
    /**
     * Tracks the select-all button so each press flips between selecting all and clearing all.
     */
    private boolean allSelected = false;
    /**
     * The first refresh sets page to 1 before any read happens.
     */
    private int pageSize = 10, page = 0;

    private void initRefresh() {
        srlCollectListContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (editMode) {
                    srlCollectListContent.finishRefresh();
                    return;
                }
                loadingMore = false;
                // Refresh always restarts at page 1 and replaces the items.
                page = 1;
                loadData();
            }
        });
        // Triggers the refresh listener above once at start-up, which loads page 1.
        srlCollectListContent.autoRefresh();
        srlCollectListContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (editMode) {
                    srlCollectListContent.finishLoadMore();
                    return;
                }
                loadingMore = true;
                // After the initial refresh, page is 1. Two load-mores then read and append pages
                // 2 and 3, and a later pull resets to page 1 and replaces everything.
                page = page + 1;
                loadData();
            }
        });
    }

    private void loadData() {
        List<HistoryVideo> videos = HistoryVideoStore.getPage(page);
        if (loadingMore) {
            adapter.addAll(videos);
        } else {
            adapter.setItems(videos);
        }
        // Both finish calls run whichever gesture started the load, so neither indicator is left
        // spinning.
        srlCollectListContent.finishRefresh();
        srlCollectListContent.finishLoadMore();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
        setContentView(R.layout.activity_histroy);
        // Binding must happen before any bound field is used below.
        ButterKnife.bind(this);
        adapter = new HistoryAdapter(this);
        rvCollectVideoList.addItemDecoration(new DividerDecoration(this));
        adapter.setSelectListener(new HistoryAdapter.OnSelectListener() {
            @Override
            public void onSelect(int index) {
                // The record is read by index and deleted from the store before removeItem,
                // because after the removal the same index would point at the next row.
                HistoryVideoStore.deleteById(((HistoryVideo) adapter.getItems().get(index)).getRecordId());
                adapter.removeItem(index);
            }
        });
        rvCollectVideoList.setHasFixedSize(true);
        rvCollectVideoList.setLayoutManager(new GridLayoutManager(this, 1));
        rvCollectVideoList.addItemDecoration(new GridSpacingDecoration(0, 0));
        rvCollectVideoList.setAdapter(adapter);

        // initRefresh runs last, after the adapter is attached, because autoRefresh leads to
        // loadData, which calls the adapter.
        initRefresh();
    }




    @OnClick({R.id.back, R.id.tv_download_delete, R.id.tv_download_select, R.id.tv_edit_state})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_download_delete:
                adapter.deleteSelected();
                break;
            case R.id.tv_download_select:
                if (allSelected) {//之前全选
                    adapter.setAllSelected(false);
                    tvDownloadSelect.setText("全选");
                    allSelected = false;
                } else {//之前全没选，改变成全选
                    allSelected = true;
                    adapter.setAllSelected(true);
                    tvDownloadSelect.setText("取消全选");
                }
                break;
            // The label, menu visibility, editMode and the adapter's edit mode switch together, so
            // the gestures check the same state the screen shows.
            case R.id.tv_edit_state:
                if (editMode) {
                    tvEditState.setText("编辑");
                    llDownloadMenuContent.setVisibility(View.GONE);
                    editMode = false;
                    adapter.setEditMode(false);
                } else {
                    tvEditState.setText("取消");
                    llDownloadMenuContent.setVisibility(View.VISIBLE);
                    editMode = true;
                    adapter.setEditMode(true);
                }
                break;
        }
    }
}
