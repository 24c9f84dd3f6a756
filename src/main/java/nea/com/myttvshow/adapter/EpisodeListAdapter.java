/*
 * Backs a grid or list of episode numbers for one show. Each cell shows its 1-based position, and
 * its colours depend only on the episode bean's downType: any value above zero gets white text on
 * the selected background and also flags that bean as currently playing. getView reuses recycled
 * cells through a tag-stored holder, so each bind must set both text colour and background to
 * avoid leftover styling.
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

public class EpisodeListAdapter extends BaseAdapter {

    private List<VodShowBean.DataBean.ZuBean.JiBean> episodes;
    private LayoutInflater inflater;
    private Context context;
    private int selectedIndex = 0;

    public EpisodeListAdapter(List<VodShowBean.DataBean.ZuBean.JiBean> episodes, Context context,int selectedIndex) {
        this.episodes = episodes;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.selectedIndex=selectedIndex;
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
        // The first time a cell is made, its TextView is found once and kept in the tag. A
        // recycled view reuses that holder and skips the lookup.
        if (view == null) {
            holder = new EpisodeViewHolder();
            view = inflater.inflate(R.layout.item_show_ji, null);
            holder.episodeText = (TextView) view.findViewById(R.id.ji);
            view.setTag(holder);
        } else {
            holder = (EpisodeViewHolder) view.getTag();
        }
        // Labels are positions plus one, so index 0 shows "1" and index 9 shows "10", regardless
        // of any episode data.
        holder.episodeText.setText(((i + 1) + ""));
        // setCurPlay(true) runs every time a cell with downType above zero is drawn. This branch
        // never sets it back to false, so the flag stays true on that bean.
        if (episodes.get(i).getDownType() > 0) {
            episodes.get(i).setCurPlay(true);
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
