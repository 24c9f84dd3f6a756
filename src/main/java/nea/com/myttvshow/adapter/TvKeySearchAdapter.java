/*
 * Shows search results as rows with a poster, title, state and optional info line, and forwards
 * taps on a row to a ViewClickListener. onCreateViewHolder builds each row once, installs the
 * click and long-click handlers, and hides the hits and pf views. onBindViewHolder then fills the
 * row from the VodIndexBean.DataBean at its position and loads the poster through ImageLoader with
 * a placeholder.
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

public class TvKeySearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<VodIndexBean.DataBean> items;
    private ViewClickListener listener;

    public TvKeySearchAdapter(Context context, List<VodIndexBean.DataBean> items) {
        this.items = items;
        this.context = context;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_column_list_hits)
        TextView ivColumnListHits;
        @BindView(R.id.iv_column_list_image)
        ImageView ivColumnListImage;
        @BindView(R.id.iv_column_list_info)
        TextView ivColumnListInfo;
        @BindView(R.id.iv_column_list_pf)
        TextView ivColumnListPf;
        @BindView(R.id.iv_column_list_state)
        TextView ivColumnListState;
        @BindView(R.id.iv_column_list_title)
        TextView ivColumnListTitle;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    private void setItemListeners(RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyItemClick(view);
            }
        });
        // Returning true from the long-click handler consumes the press, so the click handler does
        // not also run; both pass the row view rather than a position.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                notifyItemLongClick(view);
                return true;
            }
        });
    }

    /**
     * While no listener is set, taps are dropped.
     */
    private void notifyItemClick(View view) {
        if (listener != null) {
            listener.onFirstClick(view);
        }
    }

    private void notifyItemLongClick(View view) {
        if (listener != null) {
            listener.onSecondClick(view);
        }
    }

    public void setListener(ViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Visibility is set on every call because rows are recycled. An empty or null info hides the
     * view, and a row reused for an item that has info shows it again.
     */
    private void setTextOrHide(String info, TextView tv) {
        tv.setVisibility(TextUtils.isEmpty(info) ? View.GONE : View.VISIBLE);
        tv.setText(info);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VodIndexBean.DataBean info = items.get(position);

        ImageViewHolder ivh = (ImageViewHolder) holder;
        ivh.ivColumnListTitle.setText(info.getName());
        ivh.ivColumnListState.setText(info.getState());
        ivh.ivColumnListInfo.setText(info.getInfo());
        ImageLoader.loadImage(context, info.getPic(), ivh.ivColumnListImage, R.mipmap.default_placeholder);
        setTextOrHide(info.getInfo(), ivh.ivColumnListInfo);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageViewHolder viewHolder = new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.column_search_list, parent, false));
        setItemListeners(viewHolder);
        // The hits and pf views are hidden only here, once per holder. onBindViewHolder never
        // touches them, so they stay hidden for every item.
        viewHolder.ivColumnListHits.setVisibility(View.GONE);
        viewHolder.ivColumnListPf.setVisibility(View.GONE);
        return viewHolder;
    }

}
