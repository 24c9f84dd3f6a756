/*
 * Shows search results as a single column of names, one text row per VodIndexBean.DataBean. Each
 * row is inflated from column_search_single and its tv field is filled through ButterKnife. Each
 * row also gets click and long-click handlers that forward the row view to an optional
 * ViewClickListener as its first and second click.
 */
package nea.com.myttvshow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import nea.com.myttvshow.R;
import nea.com.myttvshow.bean.VodIndexBean;
import listener.ViewClickListener;

/**
 * 搜索词的一列
 */
public class KeySearchSingleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<VodIndexBean.DataBean> items;
    private Context context;
    /**
     * May stay null, and both handlers then ignore the event.
     */
    private ViewClickListener itemListener;

    public KeySearchSingleAdapter(Context context, List<VodIndexBean.DataBean> items) {
        this.items = items;
        this.context = context;
    }

    private void setupItemListeners(final RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onItemLongClick(view);
                // True consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    private void onItemClick(View v) {
        if (itemListener != null) {
            itemListener.onFirstClick(v);
        }
    }

    private void onItemLongClick(View v) {
        if (itemListener != null) {
            itemListener.onSecondClick(v);
        }
    }

    public void setItemListener(ViewClickListener itemListener) {
        this.itemListener = itemListener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rHolder, int position) {
        VodIndexBean.DataBean dataBean = items.get(position);
        // Every holder comes from onCreateViewHolder, which only builds ImageViewHolder.
        ImageViewHolder holder = (ImageViewHolder) rHolder;
        // Only the name is shown; the item's other fields are not used here.
        holder.tv.setText(dataBean.getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageViewHolder imageViewHolder = new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.column_search_single, parent, false));
        // Handlers are set once per created holder, not per bind, so recycled rows keep them. The
        // listener they call is read at click time, so it is whatever setItemListener set last.
        setupItemListeners(imageViewHolder);
        return imageViewHolder;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView tv;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
