/*
 * Shows watch-history rows, each with a name, a cover image, a percentage watched and an episode
 * label, all taken from HistoryVideo records. Views are recycled through a holder kept in the view
 * tag. Every field is rewritten on each bind so reused rows show no stale data.
 */
package nea.com.myttvshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import nea.com.myttvshow.R;
import nea.com.myttvshow.sqlite.HistoryVideo;
import nea.com.myttvshow.utils.ImageLoader;

public class HistoryListAdapter extends BaseAdapter {

    private List<HistoryVideo> histories;
    private LayoutInflater inflater;
    private Context context;

    public HistoryListAdapter(List<HistoryVideo> histories, Context context) {
        this.context = context;
        this.histories = histories;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return histories.size();
    }

    @Override
    public Object getItem(int i) {
        return histories.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HistoryViewHolder holder;
        if (view == null) {
            holder = new HistoryViewHolder();
            view = inflater.inflate(R.layout.item_history_user, null);
            holder.nameText = (TextView) view.findViewById(R.id.history_name);
            holder.cover = (ImageView) view.findViewById(R.id.history_img);
            holder.progressText = (TextView) view.findViewById(R.id.history_progress);
            holder.episodeText = (TextView) view.findViewById(R.id.history_ji);
            view.setTag(holder);
        } else {
            holder = (HistoryViewHolder) view.getTag();
        }

        String name = histories.get(i).getVideoName();
        holder.nameText.setText(name);

        // The percentage is progress divided by duration, times 100. Example: progress 30 and
        // duration 120 give 25.0, shown as "25%".
        double progress = histories.get(i).getPlayProgress();
        double duration = histories.get(i).getPlayDuration();
        double progressNum = (progress / duration) * 100.0;
        // Values above 100 show as 98. A zero duration with positive progress gives Infinity,
        // which also lands here. A 0/0 result is NaN, which skips this check and is rounded to 0
        // by Math.round.
        if (progressNum > 100) {
            progressNum = 98;
        }
        long prog = Math.round(progressNum);
        holder.progressText.setText(prog + "%");

        // The stored episode id counts from zero, so id 2 is shown as 第3集.
        int jiId = histories.get(i).getVideoJiId() + 1;
        holder.episodeText.setText("第" + jiId + "集");


        String cover = histories.get(i).getVideoPicUrl();
        // While loading, and when the cover URL cannot be loaded, hd_placeholder is the intended
        // image.
        ImageLoader.loadImage(context, cover, holder.cover, R.mipmap.hd_placeholder);
        return view;
    }


    class HistoryViewHolder {
        TextView nameText;
        ImageView cover;
        TextView progressText;
        TextView episodeText;
    }

}
