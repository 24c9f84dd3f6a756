/*
 * Backs a grid of episode numbers in which at most one cell is highlighted. The highlight needs
 * both mode equal to 1 and the position matching selectedIndex. Both values are fixed in the
 * constructor, and nothing here changes them, so showing a different selection takes a new
 * adapter. Recycled cells keep their holder in the view tag, and every bind resets the colours.
 */
package nea.com.myttvshow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import nea.com.myttvshow.R;
import nea.com.myttvshow.bean.VodShowBean;

public class EpisodeSelectAdapter extends BaseAdapter {

    private List<VodShowBean.DataBean.ZuBean.JiBean> episodes;
    private LayoutInflater inflater;
    private Context context;
    private int selectedIndex = 0;
    /**
     * Only 1 turns highlighting on. Any other value draws every cell in the plain style.
     */
    private int mode = 0;

    public EpisodeSelectAdapter(List<VodShowBean.DataBean.ZuBean.JiBean> episodes, Context context, int mode, int selectedIndex) {
        this.episodes = episodes;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mode = mode;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return episodes.size();
    }

    @Override
    public Object getItem(int i) {
        return episodes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        EpisodeViewHolder holder;
        if (view == null) {
            holder = new EpisodeViewHolder();
            view = inflater.inflate(R.layout.item_show_ji, null);
            holder.episodeText = (TextView) view.findViewById(R.id.ji);
            view.setTag(holder);
        } else {
            holder = (EpisodeViewHolder) view.getTag();
        }
        // Cell text is the 1-based position, so index 0 reads "1".
        holder.episodeText.setText(((i + 1) + ""));
        // Example: with mode 1 and selectedIndex 2, the cell at index 2, labelled "3", gets white
        // text on bg_ji_selected, and every other cell gets grey on bg_ji.
        if (mode == 1 && selectedIndex == i) {
            holder.episodeText.setTextColor(Color.parseColor("#ffffff"));
            holder.episodeText.setBackgroundResource(R.drawable.bg_ji_selected);
        } else {
            holder.episodeText.setTextColor(Color.parseColor("#666666"));
            holder.episodeText.setBackgroundResource(R.drawable.bg_ji);
        }
        return view;
    }

    class EpisodeViewHolder {
        TextView episodeText;
    }

}
