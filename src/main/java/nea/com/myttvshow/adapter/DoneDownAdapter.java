/*
 * Lists finished downloads in a RecyclerView and has an edit mode in which rows show a select
 * toggle and selected downloads can be deleted. onCreateViewHolder inflates a row and wires its
 * click and long click to a ViewClickListener. onBindViewHolder fills the row from the
 * ShowDownList at that position and records the holder in holderMap under its download id. Select
 * and edit state live on the ShowDownList objects, and the adapter changes the caller's list in
 * place. deleteSelected removes each selected entry from the list and from DownloadVideoStore,
 * then deletes its files on the ExecutorHolder executor.
 */
package nea.com.myttvshow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.util.List;

import nea.com.myttvshow.R;
import nea.com.myttvshow.bean.ShowDownList;
import nea.com.myttvshow.executor.ExecutorHolder;
import listener.ViewClickListener;
import nea.com.myttvshow.sqlite.DownloadVideo;
import nea.com.myttvshow.sqlite.DownloadVideoStore;
import nea.com.myttvshow.utils.ImageLoader;
import nea.com.myttvshow.utils.StoragePaths;
import nea.com.myttvshow.widgets.SelectImage;

/**
 * 已缓存
 */

public class DoneDownAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * This is the caller's list, not a copy. deleteSelected removes entries from it directly, and
     * getItemCount treats null as empty.
     */
    private List<ShowDownList> downloads;
    /**
     * Keyed by download id. bindHolder adds entries and deleteSelected removes them.
     */
    private SparseArray<DownHolder> holderMap = new SparseArray<>();
    private ViewClickListener listener;

    public DoneDownAdapter(Context context, List<ShowDownList> downloads) {
        this.downloads = downloads;
        this.context = context;
    }

    /**
     * Runs on the executor, off the caller's thread. The path is cacheDir + id + "/index." + type,
     * so id 7 with type "mp4" gives cacheDir + "7/index.mp4". If that path is a directory, only
     * its direct children are deleted; otherwise the path itself is deleted.
     */
    private void deleteVideoFiles(final DownloadVideo video) {
        ExecutorHolder.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File downDir = new File(StoragePaths.cacheDir + video.getDownloadId() + "/index." + video.getVideoType());
                if (downDir.exists()) {
                    if (downDir.isDirectory()  && downDir.listFiles() != null) {
                        File[] files = downDir.listFiles();
                        for (File file : files) {
                            file.delete();
                        }
                    } else {
                        downDir.delete();
                    }
                }
            }
        });
    }

    /**
     * Uses the same removal rule as deleteVideoFiles, but on the whole folder cacheDir + id. It is
     * used for m3u8 downloads.
     */
    private void deleteDownloadFiles(final int downloadId) {
        ExecutorHolder.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File downDir = new File(StoragePaths.cacheDir + downloadId);
                if (downDir.exists()) {
                    if (downDir.isDirectory()  && downDir.listFiles() != null) {
                        File[] files = downDir.listFiles();
                        for (File file : files) {
                            file.delete();
                        }
                    } else {
                        downDir.delete();
                    }
                }
            }
        });
    }

    /**
     * Each new row gets its click and long-click handlers here, once per holder, not on every
     * bind.
     */
    public DownHolder createHolder(ViewGroup parent, int viewType) {
        DownHolder downHolder =  new DownHolder(LayoutInflater.from(context).inflate(R.layout.item_download_done, parent, false));
        setItemListeners(downHolder);
        return downHolder;
    }

    public void deleteSelected() {
        // Walks backward so that a removal does not shift indices still to be visited. With
        // selected entries at 1 and 3, removing 3 first leaves 1 where it was.
        for (int i = downloads.size() - 1; i >= 0; i--) {
            ShowDownList down = downloads.get(i);
            if (down.isSelect()) {
                int loadId = down.getLoadId();
                holderMap.remove(loadId);
                downloads.remove(down);
                DownloadVideoStore.deleteByDownloadId(loadId);
                // m3u8 downloads lose their whole id folder; every other type loses only the index
                // path.
                if ("m3u8".equals(down.getVideo().getVideoType())) {
                    deleteDownloadFiles(loadId);
                } else {
                    deleteVideoFiles(down.getVideo());
                }
            }
        }
        // Every remaining entry is deselected and leaves edit mode, so the list returns to normal
        // view after a delete.
        for (ShowDownList downloadedDown : downloads) {
            downloadedDown.setSelect(false);
            downloadedDown.setEditState(0);
        }
        notifyDataSetChanged();
    }

    /**
     * A state of -1 leaves edit mode and clears every selection, and 1 enters edit mode while
     * keeping selections. Any other value changes nothing but still refreshes the list.
     */
    public void setEditMode(int state) {
        if (state == -1) {
            for (ShowDownList downloadedDown : downloads) {
                downloadedDown.setSelect(false);
                downloadedDown.setEditState(0);
            }
        } else if (state == 1){
            for (ShowDownList downloadedDown : downloads) {
                downloadedDown.setEditState(1);
            }
        }
        notifyDataSetChanged();
    }

    public void setItemListeners(RecyclerView.ViewHolder holder){
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchClick(v);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dispatchLongClick(v);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    public void dispatchClick(View view){
        if(listener != null) {
            listener.onFirstClick(view);
        }
    }

    public void bindHolder(DownHolder holder, final int position) {
        ShowDownList downloadedDown = downloads.get(position);
        holder.tvShowSize.setText(downloadedDown.getVideo().getVideoSize());
        // Name and episode name are joined with no separator, e.g. "Show" + "第1集" shows "Show第1集".
        holder.tvShowNameNumber.setText(downloadedDown.getVideo().getVideoName() + downloadedDown.getVideo().getDownloadSelect());
        ImageLoader.loadImage(context, downloadedDown.getVideo().getVideoPicUrl(), holder.ivDoneVideoIcon,R.mipmap.default_placeholder);
        // The id is stored on the holder so that holderMap can be keyed by the download this row
        // now shows.
        holder.loadId = downloadedDown.getLoadId();
        holder.ivItemDoneSelect.setSelect(downloadedDown.isSelect());
        if (downloadedDown.getEditState() == 1) {
            holder.ivItemDoneSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivItemDoneSelect.setVisibility(View.GONE);
        }
        holderMap.put(holder.loadId, holder);
        // The listener captures the position from bind time. It toggles that entry's selection and
        // then redraws the whole list.
        holder.ivItemDoneSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloads.get(position).isSelect()) {
                    downloads.get(position).setSelect(false);
                } else {
                    downloads.get(position).setSelect(true);
                }
                notifyDataSetChanged();
            }
        });
    }

    public void setListener(ViewClickListener listener) {
        this.listener = listener;
    }

    public void selectAll() {
        for (ShowDownList downloadedDown : downloads) {
            downloadedDown.setSelect(true);
        }
        notifyDataSetChanged();
    }

    public void dispatchLongClick(View view){
        if(listener != null){
            listener.onSecondClick(view);
        }
    }

    @Override
    public int getItemCount() {
        return downloads == null ? 0 : downloads.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders and it always returns
        // a DownHolder.
        bindHolder((DownHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    /**
     * Holds one row's views, which ButterKnife binds in the constructor, plus the download id the
     * row was last bound to.
     */
    class DownHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_done_select)
        SelectImage ivItemDoneSelect;
        @BindView(R.id.iv_done_video_icon)
        ImageView ivDoneVideoIcon;
        @BindView(R.id.tv_show_name_number)
        TextView tvShowNameNumber;
        @BindView(R.id.tv_show_size)
        TextView tvShowSize;
        int loadId;

        public DownHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
