/*
 * Shows VodIndexBean.DataBean videos in a RecyclerView, with a name, a play count, a cover and an
 * optional info line. Holders are created from one layout, and their tap and long-press listeners
 * are attached once, at creation. Both presses go to the ViewClickListener given through
 * setListener as onFirstClick and onSecondClick, each receiving the item view and no position.
 * Without a listener, presses are ignored.
 */
package nea.com.myttvshow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import nea.com.myttvshow.R;
import nea.com.myttvshow.bean.VodIndexBean;
import listener.ViewClickListener;
import nea.com.myttvshow.utils.ImageLoader;

public class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<VodIndexBean.DataBean> items;
    private Context context;
    private ViewClickListener listener;

    public TypeAdapter(Context context, List<VodIndexBean.DataBean> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Set once per holder, so rebinding a recycled holder to another item needs no new listeners.
     */
    private void setItemClickListeners(final RecyclerView.ViewHolder holder) {

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClick(v);
                return true;
            }
        });
    }

    private void onItemClick(View v) {
        if (listener != null) listener.onFirstClick(v);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both hide the line with GONE, and any text
     * shows it again.
     */
    private void setInfoText(String s, TextView view) {
        view.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        view.setText(s);
    }

    private void onItemLongClick(View v) {

        if (listener != null) listener.onSecondClick(v);

    }

    /**
     * The field is read at press time, so swapping listeners affects existing rows immediately.
     */
    public void setListener(ViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        VodIndexBean.DataBean item = items.get(i);
        // Safe to cast because onCreateViewHolder creates only ImageViewHolder, whatever the view
        // type.
        ImageViewHolder viewHolder = ((ImageViewHolder) holder);
        viewHolder.ivColumnListTitle.setText(item.getName());
        // The hit count is prefixed with 播放： ("plays:"). Example: 1200 hits shows "播放：1200".
        viewHolder.ivColumnListMore.setText("播放：" + item.getHits());
        ImageLoader.loadImage(context, item.getPic(), viewHolder.ivColumnListImage, R.mipmap.default_placeholder);
        setInfoText(item.getInfo(), viewHolder.ivColumnListInfo);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        viewHolder = new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.column_video_list, parent, false));
        setItemClickListeners(viewHolder);
        return viewHolder;
    }

    /**
     * Fields are filled by TypeAdapter$ImageViewHolder_ViewBinding when ButterKnife.bind runs. All
     * four ids must exist in column_video_list.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_column_list_image)
        ImageView ivColumnListImage;
        @BindView(R.id.iv_column_list_more)
        TextView ivColumnListMore;
        @BindView(R.id.iv_column_list_info)
        TextView ivColumnListInfo;
        @BindView(R.id.iv_column_list_title)
        TextView ivColumnListTitle;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
