/*
 * Shows a list of download tasks and turns taps into commands for a download service, sent as
 * local broadcasts. bindItem fills a row from a ShowDownList item and records its holder in
 * holders, so setStateText and updateProgress can later change that row's status text and progress
 * bar without a full redraw. In normal mode, tapping a row's status area pauses or resumes its
 * task. In edit mode, set by setEditMode, tapping toggles selection for selectAll and
 * deleteSelected, which removes items, database rows and cached files and then tells the service
 * to drop each task.
 */
package nea.com.myttvshow.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.util.List;

import nea.com.myttvshow.R;
import nea.com.myttvshow.bean.ShowDownList;
import nea.com.myttvshow.executor.ExecutorHolder;
import nea.com.myttvshow.sqlite.DownloadVideo;
import nea.com.myttvshow.sqlite.DownloadVideoStore;
import nea.com.myttvshow.sqlite.LoadEachTsStore;
import nea.com.myttvshow.utils.ImageLoader;
import nea.com.myttvshow.utils.StoragePaths;
import nea.com.myttvshow.widgets.SelectImage;

public class TaskAdapter extends RecyclerView.Adapter {
    private final String tag = getClass().getName();
    private Context context;
    private List<ShowDownList> items;
    /**
     * Time of the last accepted pause/resume tap. It is shared by every row, so a tap on any row
     * within 300 ms of the previous accepted one is ignored.
     */
    private long lastClickTime = 0L;
    /**
     * Keyed by download id. It is filled in bindItem and cleared per id in deleteSelected or when
     * its row is bound to another id, and updates for ids not in it are dropped.
     */
    private SparseArray<TaskItemViewHolder> holders = new SparseArray<>();
    LocalBroadcastManager broadcastManager;

    public TaskAdapter(Context context, List<ShowDownList> items) {
        this.context = context;
        this.items = items;
    }

    //指令: 1删除 2暂停 3继续
    private void sendDownloadBroadcast(int downId, int order) {
        // A receiver must listen for this action and read these two extra names; the order values
        // follow the codes listed above.
        Intent broadcastIntent = new Intent("download_service_received");
        broadcastIntent.putExtra("download_id", downId);
        broadcastIntent.putExtra("download_service_order", order);
        if (broadcastManager == null) broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.sendBroadcast(broadcastIntent);
    }

    /**
     * Queues removal of a single-file download on the executor; the path is cacheDir + download id
     * + "/index." + video type. If that path is a directory, only its direct entries are deleted
     * and the directory stays; otherwise the file itself is deleted, and a missing path is
     * ignored.
     */
    private void deleteCacheFiles(final DownloadVideo video) {
        ExecutorHolder.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final String target_dir = StoragePaths.cacheDir + video.getDownloadId();
                final String vedioType = video.getVideoType();
                final File file = new File(target_dir + "/index." + vedioType);
                if (file.exists()) {
                    if (file.isDirectory() && file.listFiles() != null) {
                        for (File chileFile : file.listFiles()) {
                            chileFile.delete();
                        }
                    } else {
                        file.delete();
                    }
                }
            }
        });

    }

    /**
     * Used for m3u8 downloads. The per-segment records in LoadEachTsStore are deleted at once on
     * the calling thread. Only then is deletion of the direct entries of cacheDir + download id
     * queued on the executor, leaving the directory itself in place.
     */
    private void deleteDownloadFiles(final int downloadId) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final String target_dir = StoragePaths.cacheDir + downloadId;
                File file = new File(target_dir);
                if (file.exists()) {
                    if (file.isDirectory() && file.listFiles() != null) {
                        for (File f : file.listFiles()) {
                            f.delete();
                        }
                    } else {
                        file.delete();
                    }
                }
            }
        };
        LoadEachTsStore.deleteByDownloadId(downloadId);
        ExecutorHolder.getInstance().execute(runnable);
    }

    public TaskItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        TaskItemViewHolder viewHolder = new TaskItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_none, parent, false));
        // Registering even an empty listener makes the whole row clickable, so taps outside the
        // child views are consumed without doing anything.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return viewHolder;
    }

    public void selectAll() {
        for (ShowDownList showDownList : items) {
            showDownList.setSelect(true);
        }
        notifyDataSetChanged();
    }

    /**
     * With -1, every item leaves edit mode and loses its selection. With 1, every item enters edit
     * mode and keeps its current selection. Any other value only redraws.
     */
    public void setEditMode(int state) {
        //-1初始化1已编辑
        if (state == -1) {
            for (ShowDownList showDownList : items) {
                showDownList.setEditState(0);
                showDownList.setSelect(false);
            }
        } else if (state == 1) {
            for (ShowDownList showDownList : items) {
                showDownList.setEditState(1);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Changes only a row currently registered for loadId; an unknown id or a null info does
     * nothing. The item's stored state is untouched, so the next bind rebuilds the text from the
     * item's load state.
     */
    public void setStateText(int loadId, String info) {
        final TaskItemViewHolder holder = holders.get(loadId);
        if (holder != null) {
            if (info != null) {
                holder.tvShowPresserText.setText(info);
            }
        }
    }

    /**
     * Shows progress out of max as a percent rounded up to two decimals. Progress 1 of max 3 gives
     * 1/3*10000 = 3333.3, ceiled to 3334, then /100 = 33.34, shown as "33.34%". When progress
     * equals max, including both zero, the size text is cleared instead.
     */
    public void updateProgress(int loadId, String info, int max, int progress) {
        final TaskItemViewHolder holder = holders.get(loadId);
        if (holder != null) {
            if (info != null) {
                holder.tvShowPresserText.setText(info);
            }
            holder.pbShowPresser.setMax(max);
            holder.pbShowPresser.setProgress(progress);

            double down = progress;
            double total = max;
            double percent = Math.ceil(down / total * 100.0 * 100) / 100.0;
            TextView tvShowSize = holder.tvShowSize;
            final String per = String.format("%.2f", percent) + "%";
            if (max == progress) {
                tvShowSize.setText("");
            } else {
                tvShowSize.setText(per);
            }
        }
    }

    /**
     * Fills a row from the item at position and installs its two click listeners. Both listeners
     * capture position and look the item up again at that index when tapped.
     */
    public void bindItem(final TaskItemViewHolder holder, final int position) {
        ShowDownList item = items.get(position);
        ImageLoader.loadImage(context, item.getVideo().getVideoPicUrl(), holder.ivNoneVideoIcon, R.mipmap.default_placeholder);
        // A recycled holder is still registered under the id it showed before. It is removed only
        // if it is still the stored entry, so updates for the old task stop reaching this row
        // while a newer holder for that id is kept. A fresh holder has loadId 0 and is never the
        // stored entry.
        if (holders.get(holder.loadId) == holder) holders.remove(holder.loadId);
        holder.bind(item.getVideo().getDownloadId(), position);
        holder.tvShowNameNumber.setText(item.getVideo().getVideoName() + item.getVideo().getDownloadSelect());
        holder.ivItemNoneSelect.setSelect(item.isSelect());
        //0等待中 1下载中 3连接中 5已暂停 7出错
        switch (item.getLoadState()) {
            case 0:
                // In the waiting state, a custom state text from the item wins over the default
                // waiting text. In the error state (7), it replaces the default retry text.
                if (!TextUtils.isEmpty(item.getShowState())) {
                    holder.tvShowPresserText.setText(item.getShowState());
                } else {
                    holder.tvShowPresserText.setText("等待中");
                }
                break;
            case 1:
                holder.tvShowPresserText.setText("下载中");
                break;
            case 3:
                holder.tvShowPresserText.setText("连接中");
                break;
            case 5:
                holder.tvShowPresserText.setText("已暂停");
                break;
            case 7:
                if (TextUtils.isEmpty(item.getShowState())) {
                    holder.tvShowPresserText.setText("下载出错，点击重试");
                } else {
                    holder.tvShowPresserText.setText(item.getShowState());
                }
                break;
        }

        if (item.getEditState() == 1) {
            holder.ivItemNoneSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivItemNoneSelect.setVisibility(View.GONE);
        }
        // Registered after holder.bind, so the key is the newly bound download id.
        holders.put(holder.loadId, holder);
        holder.ivItemNoneSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items.get(position).isSelect()) {
                    items.get(position).setSelect(false);
                } else {
                    items.get(position).setSelect(true);
                }
                notifyDataSetChanged();
            }
        });
        holder.rvlItemDownStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode, a tap on the status area toggles selection like the checkbox does;
                // outside edit mode it pauses or resumes the task.
                if (items.get(position).getEditState() == 1) {
                    //该编辑状态
                    if (items.get(position).isSelect()) {
                        items.get(position).setSelect(false);
                    } else {
                        items.get(position).setSelect(true);
                    }
                    notifyDataSetChanged();
                } else {
                    //防止短时间内重复点击
                    if (System.currentTimeMillis() - lastClickTime < 300) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    //正常 条目点击事件
                    if (items.get(position).getLoadState() == 3 || items.get(position).getLoadState() == 0) {
                        sendDownloadBroadcast(items.get(position).getLoadId(), 2);
                        items.get(position).setLoadState(5);
                        setStateText(items.get(position).getLoadId(), "已暂停");
                    } else if (items.get(position).getLoadState() == 5 || items.get(position).getLoadState() == 7) {
                        sendDownloadBroadcast(items.get(position).getLoadId(), 3);
                        items.get(position).setLoadState(3);
                        setStateText(items.get(position).getLoadId(), "连接中");
                    }
                }
            }
        });
    }


    /**
     * Applies the row-tap logic to every item, in one direction chosen by the flag. True sends
     * order 3 to tasks in state 5 or 7 and marks them connecting. False sends order 2 to tasks in
     * state 0 or 3 and marks them paused. Only registered rows get new text, and nothing is
     * redrawn.
     */
    public void setAllPaused(boolean paused) {
        int itemCount = items.size();
        for (int i = 0; i < itemCount; i++) {
            if (paused) {
                if (items.get(i).getLoadState() == 5 || items.get(i).getLoadState() == 7) {
                    sendDownloadBroadcast(items.get(i).getLoadId(), 3);
                    items.get(i).setLoadState(3);
                    setStateText(items.get(i).getLoadId(), "连接中");
                }

            } else {
                if (items.get(i).getLoadState() == 3 || items.get(i).getLoadState() == 0) {
                    sendDownloadBroadcast(items.get(i).getLoadId(), 2);
                    items.get(i).setLoadState(5);
                    setStateText(items.get(i).getLoadId(), "已暂停");
                }
            }
        }

    }

    /**
     * Walks from the end so that removing an item does not shift indices still to be visited. For
     * each selected item, its holder entry, list entry and DownloadVideoStore row are dropped, and
     * its files are deleted by the rule for its video type. The service is then sent order 1.
     */
    public void deleteSelected() {
        for (int i = items.size() - 1; i >= 0; i--) {
            ShowDownList showDownList = items.get(i);
            if (showDownList.isSelect()) {
                int loadId = showDownList.getLoadId();
                holders.remove(loadId);
                items.remove(showDownList);
                DownloadVideoStore.deleteByDownloadId(loadId);
                if ("m3u8".equals(showDownList.getVideo().getVideoType())) {
                    deleteDownloadFiles(loadId);
                } else {
                    deleteCacheFiles(showDownList.getVideo());
                }
                sendDownloadBroadcast(loadId, 1);
            }
        }

        // Surviving items leave edit mode with nothing selected before all rows are redrawn.
        for (ShowDownList showDownList : items) {
            showDownList.setSelect(false);
            showDownList.setEditState(0);
        }
        notifyDataSetChanged();
    }


    /**
     * Holds the row's views, filled by ButterKnife.bind, plus the download id and position from
     * the latest bindItem; loadId is this holder's key in holders.
     */
    class TaskItemViewHolder extends RecyclerView.ViewHolder {
        private int loadId, position;
        @BindView(R.id.tv_show_name_number)
        TextView tvShowNameNumber;
        @BindView(R.id.pb_show_presser)
        ProgressBar pbShowPresser;
        @BindView(R.id.tv_show_size)
        TextView tvShowSize;
        @BindView(R.id.iv_none_video_icon)
        ImageView ivNoneVideoIcon;
        @BindView(R.id.iv_item_none_select)
        SelectImage ivItemNoneSelect;

        @BindView(R.id.tv_show_presser_text)
        TextView tvShowPresserText;
        @BindView(R.id.rvl_item_down_stop)
        LinearLayout rvlItemDownStop;

        public TaskItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int downloadId, int position) {
            this.loadId = downloadId;
            this.position = position;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TaskItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

}
