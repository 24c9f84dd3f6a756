/*
 * Lists TV programme entries in a RecyclerView, each shown with a title, actors, an image and an
 * optional brief. onCreateViewHolder inflates one layout, ButterKnife binds its views, and taps
 * and long presses are hooked up once per holder rather than on every bind. Both kinds of press
 * are forwarded to the ViewClickListener set through setListener, passing only the tapped item
 * view. Working out the position from that view is left to the listener. With no listener set,
 * presses do nothing.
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
import nea.com.myttvshow.bean.TvIndexBean;
import listener.ViewClickListener;
import nea.com.myttvshow.utils.ImageLoader;

public class TvListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TvIndexBean.DataBean.ListBean> items;
    private Context context;
    private ViewClickListener listener;

    public TvListAdapter(Context context, List<TvIndexBean.DataBean.ListBean> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * The listeners are attached once, when the holder is created, and stay valid however often
     * the holder is rebound to other positions.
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
     * An empty or null brief collapses the view with GONE so it takes no space, and a later
     * non-empty brief makes it visible again.
     */
    private void setInfoText(String s, TextView view) {
        view.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        view.setText(s);
    }

    private void onItemLongClick(View v) {

        if (listener != null) listener.onSecondClick(v);

    }

    /**
     * Can be called at any time. Presses read the field when they happen, so a new listener takes
     * effect for rows already on screen.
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
        TvIndexBean.DataBean.ListBean item = items.get(i);
        // The cast holds because onCreateViewHolder builds only ImageViewHolder.
        ImageViewHolder viewHolder = ((ImageViewHolder) holder);
        viewHolder.ivColumnListTitle.setText(item.getTitle());
        // Concatenating with "" turns a null actors value into the text "null" rather than
        // throwing.
        viewHolder.ivColumnListMore.setText(item.getActors() + "");
        // default_placeholder is the placeholder passed to the shared loader for this image.
        ImageLoader.loadImage(context, item.getImage(), viewHolder.ivColumnListImage, R.mipmap.default_placeholder);
        setInfoText(item.getBrief(), viewHolder.ivColumnListInfo);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        viewHolder = new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.column_video_list, parent, false));
        setItemClickListeners(viewHolder);
        return viewHolder;
    }

    /**
     * ButterKnife.bind fills these four fields through TvListAdapter$ImageViewHolder_ViewBinding,
     * which fails at construction if any id is missing from column_video_list.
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
