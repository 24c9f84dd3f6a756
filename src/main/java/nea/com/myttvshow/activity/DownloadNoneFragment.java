/*
 * Lists unfinished downloads in a one-column RecyclerView, shows free and total storage, and keeps
 * the rows current from local broadcasts. loadData turns each DownloadVideo from
 * DownloadVideoStore.getUnfinishedDownloads into a ShowDownList row and gives the list to a new
 * TaskAdapter. DownloadReceiver is registered in onResume and removed in onDestroy; it edits or
 * adds rows in that same downloadList and then notifies taskAdapter. Edit mode lives in editState:
 * applyEditState switches it, and resetMenu clears it and forwards -1 to the listener set through
 * setListener. loadData and the click handler use ButterKnife-bound views, so onCreateView must
 * have bound them first.
 */
package nea.com.myttvshow.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nea.com.myttvshow.R;
import nea.com.myttvshow.adapter.TaskAdapter;
import base.BaseFragment;
import nea.com.myttvshow.bean.ShowDownList;
import listener.IndexSource;
import nea.com.myttvshow.sqlite.DownloadVideo;
import nea.com.myttvshow.sqlite.DownloadVideoStore;
import nea.com.myttvshow.utils.PrefUtils;
import nea.com.myttvshow.utils.StorageUtils;
import nea.com.myttvshow.widgets.DividerDecoration;
import nea.com.myttvshow.widgets.GridSpacingDecoration;

/**
 * Lists unfinished downloads and also acts as IndexSource, so a host can switch edit mode through
 * applyEditState.
 */
public class DownloadNoneFragment extends BaseFragment
        implements IndexSource {
    @BindView(R.id.download_rom)
    TextView downloadRom;
    @BindView(R.id.download_tips_icon)
    ImageView downloadTipsIcon;
    @BindView(R.id.download_tips_txt)
    TextView downloadTipsTxt;
    @BindView(R.id.ll_download_menu_content)
    LinearLayout llDownloadMenuContent;
    @BindView(R.id.rv_show_download_none)
    RecyclerView rvShowDownloadNone;
    @BindView(R.id.tv_download_delete)
    TextView tvDownloadDelete;
    @BindView(R.id.tv_download_select)
    TextView tvDownloadSelect;
    /**
     * Time of the last accepted all-pause/all-start click; toggleAllTasks uses it to drop clicks
     * that come less than 300 ms apart.
     */
    private long lastClickTime = 0L;
    /**
     * Only ever -1 or 1: applyEditState flips it by negation and resetMenu sets -1. A start value of 0
     * would never change, because -0 is 0.
     */
    private int editState = -1;//当前是否是编辑状态，默认不是
    /**
     * Optional host callback and may be null, in which case resetMenu only resets this fragment.
     */
    private IndexSource listener;
    /**
     * Rows shown by the adapter and rebuilt by each loadData; DownloadReceiver finds rows here by
     * load id and changes them in place.
     */
    private List<ShowDownList> downloadList;
    private TaskAdapter taskAdapter;
    ///暂停开始
    private boolean allStarted = true;
    /**
     * Both receiver fields are null while nothing is registered, and unregisterReceiver uses that
     * to skip.
     */
    private LocalBroadcastManager broadcastManager = null;
    private DownloadReceiver receiver = null;
    ///对象销毁
    Unbinder unbinder;
    private final String tag = getClass().getName();

    /**
     * 全部任务的暂停和开始
     */
    private void toggleAllTasks() {
        // Clicks within 300 ms of the last accepted one are ignored. For example, after a click
        // accepted at 1000 ms, a click at 1200 ms does nothing and a click at 1300 ms toggles
        // again.
        if (System.currentTimeMillis() - lastClickTime >= 300) {
            lastClickTime = System.currentTimeMillis();
            // When allStarted is true, the next toggle pauses every task and shows the paused
            // label and icon. The else branch restores the started pair, which is the same pair
            // loadData shows for true.
            if (allStarted) {
                taskAdapter.setAllPaused(true);
                downloadTipsTxt.setText("全部暂停");
                downloadTipsIcon.setImageResource(R.mipmap.download_pause_small);
                allStarted = false;
            } else {
                taskAdapter.setAllPaused(false);

                downloadTipsTxt.setText("全部开始");
                downloadTipsIcon.setImageResource(R.mipmap.download_gary_small);
                allStarted = true;
            }
        }
    }

    /**
     * 重置按钮
     */
    private void resetMenu() {
        // The host, if one is set, is told -1 before this fragment clears its own state and hides
        // the menu directly.
        if (null != listener) {
            listener.applyEditState(-1);
        }
        editState = -1;
        llDownloadMenuContent.setVisibility(View.GONE);
    }

    /**
     * 注销receiver
     */
    private void unregisterReceiver() {
        // Guarded so that a repeat call, or a call before registerReceiver, does nothing. Both
        // fields are cleared so onResume() can register a fresh receiver.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
            receiver = null;
            broadcastManager = null;
        }
    }

    /**
     * 注册广播
     */
    private void registerReceiver(Context context) {
        // LocalBroadcastManager delivers only within this app's process. The filter takes the two
        // actions that DownloadReceiver branches on.
        broadcastManager = LocalBroadcastManager.getInstance(context);
        receiver = new DownloadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("download_service_send");
        filter.addAction("add_down_load_task");
        broadcastManager.registerReceiver(receiver, filter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds against the view returned by the superclass, and the Unbinder is kept
        // for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Can be called at any time; resetMenu reads whatever value is current.
     */
    public void setListener(IndexSource listener) {
        this.listener = listener;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_download_none;
    }

    @Override
    public void loadData() {
        // Restores the all-start/all-pause label and icon from allStarted, so a rebuilt view
        // matches the last toggle.
        if (allStarted) {
            downloadTipsTxt.setText("全部开始");
            downloadTipsIcon.setImageResource(R.mipmap.download_gary_small);

        } else {
            downloadTipsTxt.setText("全部暂停");
            downloadTipsIcon.setImageResource(R.mipmap.download_pause_small);
        }
        // The preference selects the first argument for both queries. The two calls differ only in
        // the last argument, and their results fill the first and second slots of the storage
        // text.
        if (PrefUtils.isDownloadStorage()) {
            String avaliableSize = StorageUtils.getAvailableSpaceText(getContext(), true, false);
            String totalSize = StorageUtils.getAvailableSpaceText(getContext(), true, true);
            downloadRom.setText(String.format(Locale.CHINA, "剩余%sGB/总量%sGB",
                    avaliableSize,
                    totalSize
            ));
        } else {
            String avaliableSize = StorageUtils.getAvailableSpaceText(getContext(),
                    false, false);
            String totalSize = StorageUtils.getAvailableSpaceText(getContext(),
                    false, true);
            downloadRom.setText(String.format(Locale.CHINA, "剩余%sGB/总量%sGB",
                    avaliableSize,
                    totalSize
            ));
        }
        // A fresh list is built each time, so calling loadData again replaces all rows with what
        // the store holds now.
        downloadList = new ArrayList<>();
        List<DownloadVideo> videos = DownloadVideoStore.getUnfinishedDownloads();
        // A null result from the store leaves the list empty instead of failing.
        if (videos != null) {
            for (DownloadVideo video : videos) {
                ShowDownList data = new ShowDownList();
                data.setLoadId(video.getDownloadId());
                // New rows start outside edit mode, unselected, at load state 0. State 0 is one of
                // the two states in which DownloadReceiver forwards progress.
                data.setEditState(0);
                data.setSelect(false);
                data.setLoadState(0);
                data.setVideo(video);
                downloadList.add(data);
            }
        }
        // The adapter is created only here; applyEditState checks for null because it may run
        // before this point.
        taskAdapter = new TaskAdapter(getContext(), downloadList);
        rvShowDownloadNone.addItemDecoration(new DividerDecoration(getContext()));
        rvShowDownloadNone.setHasFixedSize(true);
        // A GridLayoutManager with one span lays the rows out as a single column.
        rvShowDownloadNone.setLayoutManager(new GridLayoutManager(getContext(), 1));
        rvShowDownloadNone.addItemDecoration(new GridSpacingDecoration(0, 0));
        rvShowDownloadNone.setAdapter(taskAdapter);
    }

    /**
     * state 1 flips edit mode and passes it to the adapter. -1 only re-syncs menu visibility
     * with the current state. Other values change nothing. Returns the resulting editState: 1
     * while editing, -1 otherwise.
     */
    @Override
    public int applyEditState(int state) {
        if (state == 1) {//编辑
            // Negation maps -1 to 1 and 1 to -1. Starting at -1, two calls with 1 return 1 and
            // then -1.
            editState = -editState;//目标状态切换
            // Before loadData creates the adapter, only the field and the menu change.
            if (taskAdapter != null) {
                taskAdapter.setEditMode(editState);
            }
            if (editState == 1) {
                llDownloadMenuContent.setVisibility(View.VISIBLE);
            } else {
                llDownloadMenuContent.setVisibility(View.GONE);
            }
        } else if (state == -1) {
            if (editState == 1) {
                llDownloadMenuContent.setVisibility(View.VISIBLE);
            } else {
                llDownloadMenuContent.setVisibility(View.GONE);
            }
        }
        return editState;
    }

    @OnClick({R.id.tv_download_delete, R.id.tv_download_select, R.id.download_change_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.download_change_layout:
                toggleAllTasks();
                break;
            // Deleting also leaves edit mode: resetMenu sets editState to -1, hides the menu and
            // informs the host.
            case R.id.tv_download_delete:
                taskAdapter.deleteSelected();
                resetMenu();
                break;
            case R.id.tv_download_select://任务列表全选
                taskAdapter.selectAll();
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onDestroy(). The two must stay paired so one receiver is
        // live at a time.
        registerReceiver(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, and a second unbind throws, as the binding class
        // shows.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消注册广播接收器
        unregisterReceiver();
    }

    private class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each progress message carries a download id and a state code; codes outside 3 to 7
            // match no case and change nothing. Missing int extras read as 0.
            if (intent.getAction().equals("download_service_send")) {
                int downloadId = intent.getIntExtra("download_id", 0);
                states:
                switch (intent.getIntExtra("download_state", 0)) {
                    // The speed text is set on the matching row before its load state is checked.
                    // A row in another state, such as 5, still shows the new speed, but the
                    // labelled break skips updateProgress.
                    case 3:
                        int totalBytes = intent.getIntExtra("download_total_bytes", 0);
                        int soFarBytes = intent.getIntExtra("download_so_far_bytes", 0);
                        String speed = intent.getStringExtra("download_speech");
                        for (ShowDownList showDownList :
                                downloadList) {
                            if (showDownList.getLoadId() == downloadId) {
                                showDownList.setShowState(speed);
                                // progress is only forwarded while the task is in state 3 or 0
                                if (showDownList.getLoadState() != 3 && showDownList.getLoadState() != 0) {
                                    break states;
                                }
                            }
                        }
                        // This line is also reached when no row matches the id, so updateProgress
                        // can be called for an id this list does not hold.
                        taskAdapter.updateProgress(downloadId, speed, totalBytes, soFarBytes);
                        break;
                    case 4:
                        for (ShowDownList showDownList :
                                downloadList) {
                            if (showDownList.getLoadId() == downloadId) {
                                // The loop ends right after the remove, because continuing an
                                // enhanced for over an ArrayList after a removal throws
                                // ConcurrentModificationException.
                                downloadList.remove(showDownList);
                                taskAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    // State 5 clears the status text and records 5 on the row, which stops later
                    // state-3 messages from forwarding its progress.
                    case 5:
                        for (ShowDownList showDownList :
                                downloadList) {
                            if (showDownList.getLoadId() == downloadId) {
                                showDownList.setShowState(null);
                                showDownList.setLoadState(5);
                                taskAdapter.notifyDataSetChanged();
                                break;
                            }
                        }

                        break;
                    case 6:
                        // State 6 stores the reported size on the row's DownloadVideo, not on the
                        // row itself.
                        String total = intent.getStringExtra("download_video_size");
                        for (ShowDownList showDownList :
                                downloadList) {
                            if (showDownList.getLoadId() == downloadId) {
                                showDownList.getVideo().setVideoSize(total);
                                taskAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    // State 7 records 7 and shows the size text as the row status; like state 5,
                    // it blocks later progress forwarding.
                    case 7:
                        String videoSize = intent.getStringExtra("download_video_size");
                        for (ShowDownList showDownList :
                                downloadList) {
                            if (showDownList.getLoadId() == downloadId) {
                                showDownList.setLoadState(7);
                                showDownList.setShowState(videoSize);
                                taskAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                }
            } else if (intent.getAction().equals("add_down_load_task")) {
                // The task is read back from the store by its id. If a row already holds that id,
                // the method returns, so a repeated broadcast adds no duplicate.
                int loadId = intent.getIntExtra("load_id", 0);
                DownloadVideo video = DownloadVideoStore.getByDownloadId(loadId);
                for (ShowDownList showDownList :
                        downloadList) {
                    if (showDownList.getLoadId() == video.getDownloadId()) {
                        return;
                    }
                }
                ShowDownList data = new ShowDownList();
                data.setLoadId(video.getDownloadId());
                // A task added while editing gets the edit flag that matches the fragment's
                // current edit mode.
                if (editState == 1) {
                    data.setEditState(1);
                } else {
                    data.setEditState(0);
                }

                data.setSelect(false);
                data.setLoadState(1);
                // The row ends at load state 0, as rows built in loadData do, so progress
                // broadcasts reach it.
                data.setLoadState(0);
                data.setVideo(video);
                downloadList.add(data);
                taskAdapter.notifyDataSetChanged();
            }
        }
    }

}
