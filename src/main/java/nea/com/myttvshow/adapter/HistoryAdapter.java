/*
 * Shows watch-history entries as rows with the name, episode, percent watched and thumbnail, and
 * supports an edit mode with per-row selection. SelectableAdapter supplies the item list through
 * getItems and get, plus the item-click hook; createItem and bindItem are its callbacks. Selection
 * is stored on each HistoryVideo as its completed flag, which the row toggle, setAllSelected and
 * edit-mode taps all flip. deleteSelected removes nothing itself: it reports each selected
 * position to the OnSelectListener, highest first.
 */
package nea.com.myttvshow.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import nea.com.myttvshow.R;
import nea.com.myttvshow.activity.TvVideoActivity;
import nea.com.myttvshow.activity.VideoActivity;
import base.SelectableAdapter;
import base.Listeners.ItemClickListener;
import nea.com.myttvshow.sqlite.HistoryVideo;
import nea.com.myttvshow.utils.ImageLoader;
import nea.com.myttvshow.utils.StorageUtils;
import nea.com.myttvshow.widgets.SelectImage;

/**
 * 列表
 */

public class HistoryAdapter extends SelectableAdapter {

    private Context context;
    private OnSelectListener listener;

    /**
     * Read at bind time and inside the item click listener. setEditMode refreshes the list so that
     * rows pick up a change.
     */
    private boolean editMode = false;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    private void dispatchSelect(int pos) {
        if (listener != null)  {
            listener.onSelect(pos);
        }
    }

    public ImageViewHolder inflateHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_collection, parent, false));
    }

    public void deleteSelected() {
        List<HistoryVideo> list = getItems();
         // Counts down so that a listener which removes the row cannot shift positions still to be
         // reported. Selections at 0 and 2 are reported as 2, then 0.
         for (int i = list.size() - 1; i > -1; i--) {
             if (list.get(i).isCompleted()) {
                 dispatchSelect(i);
             }
         }
    }

    @Override
    public void bindItem(final RecyclerView.ViewHolder holder, int position) {
        bindItem((ImageViewHolder) holder, position);
    }

    public void bindItem(final ImageViewHolder holder, final int position) {
        final List<HistoryVideo> items = getItems();
        // Returns early on a null or empty list, so get(position) is never reached without items.
        if(items == null || items.size() == 0){
            return;
        }
        final HistoryVideo item = items.get(position);
        holder.tvItemCollectName.setText(item.getVideoName());
        // Episode ids start at zero, so id 0 displays as episode 1.
        holder.tvItemCollectType.setText("第" + (item.getVideoJiId() + 1) + "集");

        double playProgress = item.getPlayProgress();
        double playDuration = item.getPlayDuration();

        // Gives the percent watched: progress 300 over duration 1200 gives 25. A zero duration
        // gives Infinity, which is shown as 98. If progress is also zero the result is NaN, which
        // Math.round turns into 0.
        double finished = playProgress/playDuration * 100d;

        // Values above 100 are shown as 98, so 1500 over 1200 gives 125 and displays as 98%.
        // Exactly 100 stays 100.
        if (finished > 100d) {
            finished = 98;
        }

        holder.tvItemCollectPeople.setText("已观看" + Math.round(finished) + "%");
        holder.ivColumnListState.setText("已完结");

        if (editMode) {
            holder.ivItemDoneSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivItemDoneSelect.setVisibility(View.GONE);
        }
        // The completed flag serves as the row's selection state.
        if (item.isCompleted()) {
            holder.ivItemDoneSelect.setSelect(true);
        } else {
            holder.ivItemDoneSelect.setSelect(false);
        }
        // Captures the position from bind time, toggles that item's flag and redraws every row.
        holder.ivItemDoneSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items.get(position).isCompleted()) {
                    items.get(position).setCompleted(false);
                } else {
                    items.get(position).setCompleted(true);
                }
                notifyDataSetChanged();
            }
        });
        ImageLoader.loadImage(context,item.getVideoPicUrl(), holder.ivItemCollectIcon,R.mipmap.default_placeholder);
        // Replaces the adapter-wide item listener on every bind. Its own position argument shadows
        // the bound one. In edit mode a tap toggles selection; otherwise it opens VideoActivity
        // (numeric id) or TvVideoActivity with "video_id".
        setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HistoryVideo video = (HistoryVideo) get(position);
                if (editMode) {
                    if (video.isCompleted()) {
                        video.setCompleted(false);
                    } else {
                        video.setCompleted(true);
                    }
                    notifyDataSetChanged();
                } else {
                    Intent intent = new Intent(context, StorageUtils.isNumeric(video.getVideoId()) ? VideoActivity.class : TvVideoActivity.class);
                    intent.putExtra("video_id", video.getVideoId());
                    context.startActivity(intent);
                }

            }
        });
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.listener = selectListener;
    }

    /**
     * Either value redraws all rows so that the select toggles appear or hide.
     */
    public void setEditMode(boolean mode) {
        if (mode) {
            editMode = true;
        } else {
            editMode = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType) {
        return inflateHolder(parent,viewType);
    }

    public void setAllSelected(boolean isSelected) {
        // Unchecked cast: bindItem and this loop both take every item from getItems to be a
        // HistoryVideo.
        for (HistoryVideo collectionVod : (List<HistoryVideo>) getItems()) {
            collectionVod.setCompleted(isSelected);
        }
        notifyDataSetChanged();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_done_select)
        SelectImage ivItemDoneSelect;
        @BindView(R.id.iv_item_collect_icon)
        ImageView ivItemCollectIcon;
        @BindView(R.id.tv_item_collect_name)
        TextView tvItemCollectName;
        @BindView(R.id.iv_column_list_state)
        TextView ivColumnListState;
        @BindView(R.id.tv_item_collect_type)
        TextView tvItemCollectType;
        @BindView(R.id.tv_item_collect_people)
        TextView tvItemCollectPeople;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives each selected position from deleteSelected; the implementer decides what happens to
     * that row.
     */
    public interface OnSelectListener{
        void onSelect(int pos);
    }
}
