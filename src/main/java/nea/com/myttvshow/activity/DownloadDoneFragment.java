/*
 * Shows the finished-downloads page: a free/total storage label, and a single-column list built
 * from DownloadVideoStore.getFinishedDownloads(). Tapping a row opens VideoActivity in normal mode
 * or toggles its selection in edit mode. The parent page switches edit mode through
 * applyEditState. While edit mode is on, a bottom menu offers delete and select-all. A local
 * broadcast receiver registered in onResume adds newly finished downloads as rows. downloadList
 * and adapter are shared by the click listener, the menu and the receiver, and loadData is what
 * creates both of them.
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
import nea.com.myttvshow.adapter.DoneDownAdapter;
import base.BaseFragment;
import nea.com.myttvshow.bean.ShowDownList;
import listener.IndexSource;
import listener.ViewClickListener;
import nea.com.myttvshow.sqlite.DownloadVideo;
import nea.com.myttvshow.sqlite.DownloadVideoStore;
import nea.com.myttvshow.utils.PrefUtils;
import nea.com.myttvshow.utils.StorageUtils;
import nea.com.myttvshow.widgets.DividerDecoration;
import nea.com.myttvshow.widgets.GridSpacingDecoration;

public class DownloadDoneFragment extends BaseFragment implements IndexSource {
    @BindView(R.id.download_rom)
    TextView downloadRom;
    @BindView(R.id.rv_show_download_done)
    RecyclerView rvShowDownloadDone;
    @BindView(R.id.ll_download_menu_content)
    LinearLayout llDownloadMenuContent;
    Unbinder unbinder;
    /**
     * One entry per finished download, in the same order as the adapter rows, so
     * getChildAdapterPosition can index into it directly.
     */
    private List<ShowDownList> downloadList;
    private DoneDownAdapter adapter;

    //接收下载通知的广播
    private DownloadDoneFragment.DownloadStateReceiver receiver = null;
    /**
     * Holds -1 for normal mode or 1 for edit mode. applyEditState(1) flips it by negation, so it must
     * never become 0.
     */
    private int editState = -1;
    /**
     * The parent page. resetMenu sends it -1 so its Edit/Cancel label returns to normal.
     */
    private IndexSource listener;
    /**
     * Null whenever no receiver is registered. unregisterReceiver uses this as its guard.
     */
    private LocalBroadcastManager broadcastManager = null;
    private View rootView = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        // Kept so applyEditState can look up the menu view again after the bound field was cleared.
        this.rootView = rootView;
        return rootView;
    }

    public void setListener(IndexSource listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_download_done;
    }


    @Override
    public void loadData() {
        // The saved preference chooses between SD-card and internal storage. In each branch the
        // call with false as the last flag fills the free amount, and the call with true fills the
        // total.
        if (PrefUtils.isDownloadStorage()) {
            String sdFreeSize = StorageUtils.getAvailableSpaceText(getContext(), true, false);
            String sdAllSize = StorageUtils.getAvailableSpaceText(getContext(), true, true);
            // The label reads as "remaining X GB / total Y GB". Locale.CHINA fixes the number
            // formatting.
            downloadRom.setText(String.format(Locale.CHINA, "剩余%sGB/总量%sGB", sdFreeSize, sdAllSize));
        } else {
            String rootFreeSize = StorageUtils.getAvailableSpaceText(getContext(), false, false);
            String rootAllSize = StorageUtils.getAvailableSpaceText(getContext(), false, true);
            downloadRom.setText(String.format(Locale.CHINA, "剩余%sGB/总量%sGB", rootFreeSize, rootAllSize));
        }

        downloadList = new ArrayList<>();
        // A null or empty result leaves downloadList empty, so the adapter starts with no rows.
        List<DownloadVideo> list = DownloadVideoStore.getFinishedDownloads();
        if (list != null && !list.isEmpty()) {
            for (DownloadVideo video : list) {
                ShowDownList showDownList = new ShowDownList();
                showDownList.setLoadId(video.getDownloadId());
                // Rows built here always start with item edit state 0 and unselected. loadState 1
                // marks them as completed.
                showDownList.setEditState(0);
                showDownList.setSelect(false);
                showDownList.setLoadState(1);
                showDownList.setVideo(video);
                downloadList.add(showDownList);


            }
        }


        adapter = new DoneDownAdapter(getContext(), downloadList);
        adapter.setListener(new ViewClickListener() {
            @Override
            public void onFirstClick(View view) {
                // In edit mode (item edit state 1) a tap flips the row's selection and redraws the
                // list. Otherwise the tap opens the video at that position.
                int position = rvShowDownloadDone.getChildAdapterPosition(view);
                if (downloadList.get(position).getEditState() == 1) {
                    if (downloadList.get(position).isSelect()) {
                        downloadList.get(position).setSelect(false);
                    } else {
                        downloadList.get(position).setSelect(true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    openVideo(position);
                }
            }

            @Override
            public void onSecondClick(View view) {
                int position = rvShowDownloadDone.getChildAdapterPosition(view);
            }
        });
        rvShowDownloadDone.addItemDecoration(new DividerDecoration(getContext()));
        rvShowDownloadDone.setHasFixedSize(true);
        // A span count of 1 makes the grid a single column of rows.
        rvShowDownloadDone.setLayoutManager(new GridLayoutManager(getContext(), 1));
        rvShowDownloadDone.addItemDecoration(new GridSpacingDecoration(0, 0));
        rvShowDownloadDone.setAdapter(adapter);

    }

    /**
     * Called after a delete to drop back to normal mode. It tells the parent to show its Edit
     * label, sets editState to -1 and hides the menu.
     */
    private void resetMenu() {
        if (listener != null) {
            listener.applyEditState(-1);
        }
        editState = -1;
        llDownloadMenuContent.setVisibility(View.GONE);
    }

    /**
     * The null check means a repeated call, or a call when nothing was registered, does nothing.
     */
    private void unregisterReceiver() {
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
            receiver = null;
            broadcastManager = null;
        }

    }

    /**
     * Each call creates a new receiver that listens only for the "download_service_send" action.
     */
    private void registerReceiver(Context context) {
        broadcastManager = LocalBroadcastManager.getInstance(context);
        receiver = new DownloadStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("download_service_send");
        broadcastManager.registerReceiver(receiver, intentFilter);
    }

    /**
     * With state 1 it flips editState by negation, so -1 becomes 1 and 1 becomes -1. It pushes the
     * new mode to the adapter and shows or hides the menu to match. With state -1 it only
     * re-applies the menu visibility for the current mode. Any other value changes nothing. The
     * return value is the current editState, which the parent uses to set its label. Example:
     * editState -1, applyEditState(1) sets it to 1, shows the menu and returns 1.
     */
    @Override
    public int applyEditState(int state) {
        if (state == 1) {
            // Exceptions are printed and swallowed. Because the negation runs first, editState
            // keeps its new value even if a later step throws.
            try {
                editState = -editState;
                if (adapter != null) {
                    adapter.setEditMode(editState);
                }
                if (llDownloadMenuContent == null) {
                    // The menu field is null after unbind, so it is looked up again from the saved
                    // rootView.
                    llDownloadMenuContent = rootView.findViewById(R.id.ll_download_menu_content);
                }
                if (editState == 1) {
                    llDownloadMenuContent.setVisibility(View.VISIBLE);
                } else {
                    llDownloadMenuContent.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (state == -1) {
            // This branch has no rootView fallback, so llDownloadMenuContent must still be bound
            // when it runs.
            if (editState == 1) {
                llDownloadMenuContent.setVisibility(View.VISIBLE);
            } else {
                llDownloadMenuContent.setVisibility(View.GONE);
            }
        }
        return editState;
    }

    @OnClick({R.id.tv_download_delete, R.id.tv_download_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_download_delete:
                // After the delete, resetMenu returns both this page and the parent's label to
                // normal mode.
                adapter.deleteSelected();
                resetMenu();
                break;
            case R.id.tv_download_select:
                // Select-all leaves the page in edit mode so the user can still delete.
                adapter.selectAll();
                break;

        }
    }

    private void openVideo(int position) {
        Intent intent = new Intent(getContext(), VideoActivity.class);
        // The video, zuid and jiid ids all come from the stored DownloadVideo of the tapped row,
        // and offline=true is added alongside them.
        intent.putExtra("video_id", downloadList.get(position).getVideo().getVideoId());
        intent.putExtra("zuid", downloadList.get(position).getVideo().getVideoZuId());
        intent.putExtra("jiid", downloadList.get(position).getVideo().getVideoJiId());
        intent.putExtra("offline", true);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered here and unregistered in onDestroy(). Keep the two paired.
        registerReceiver(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null. applyEditState(1) handles that case for the menu.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    private class DownloadStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action is handled. A missing download_id or download_state extra reads as
            // 0.
            if (intent.getAction().equals("download_service_send")) {
                final int id = intent.getIntExtra("download_id", 0);
                int state = intent.getIntExtra("download_state", 0);
                // state 4: the download has finished
                if (state == 4) {
                    DownloadVideo video = DownloadVideoStore.getByDownloadId(id);
                    if (video != null) {
                        // A download already in the list makes the method return, so repeated
                        // finish broadcasts for the same id add only one row.
                        for (ShowDownList show : downloadList) {
                            if (show.getLoadId() == video.getDownloadId()) {
                                return;
                            }
                        }
                        ShowDownList showDownList = new ShowDownList();
                        showDownList.setLoadId(video.getDownloadId());
                        // New rows copy the page's current mode, so a download that finishes
                        // during edit mode shows the same selection state as the existing rows.
                        if (editState == 1) {
                            showDownList.setEditState(1);
                        } else {
                            showDownList.setEditState(0);
                        }
                        showDownList.setSelect(false);
                        showDownList.setLoadState(1);
                        showDownList.setVideo(video);
                        downloadList.add(showDownList);
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        }
    }

}
