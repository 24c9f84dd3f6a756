/*
 * Shows search results as rows in a RecyclerView, one row per VodIndexBean.DataBean in the list it
 * is given. onCreateViewHolder inflates the column_search_list layout into an ImageViewHolder,
 * whose fields ButterKnife fills, and attaches click and long-click handlers. onBindViewHolder
 * then writes the item's name, hits, pf, state, info and picture into that holder. Clicks are
 * passed on to an optional ViewClickListener set through setItemListener.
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

/**
 * 搜索列表
 */
public class KeySearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored as given. getItemCount and onBindViewHolder read it directly, so it must not be null.
     */
    private List<VodIndexBean.DataBean> items;
    private Context context;
    /**
     * Null until setItemListener is called. While it is null, clicks and long clicks do nothing.
     */
    private ViewClickListener itemListener;

    public KeySearchAdapter(Context context, List<VodIndexBean.DataBean> items) {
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
                // Returning true consumes the long press, so Android does not also deliver a plain
                // click for it.
                return true;
            }
        });
    }

    private void onItemClick(View v) {
        if (itemListener != null) {
            // Only the clicked row view is passed on, not its position or item.
            itemListener.onFirstClick(v);
        }
    }
    private void bindInfo(String info, TextView textView) {
        // Hides the view when info is null or empty, using GONE so it takes no space, and shows it
        // otherwise. Visibility is set on each bind because recycled rows keep the state of the
        // item shown before.
        textView.setVisibility(TextUtils.isEmpty(info) ? View.GONE : View.VISIBLE);
        textView.setText(info);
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
        // The cast holds because onCreateViewHolder only ever creates ImageViewHolder, whatever
        // viewType is.
        ImageViewHolder holder = (ImageViewHolder) rHolder;
        holder.ivColumnListTitle.setText(dataBean.getName());
        // For example, hits of 120 shows as 播放：120, and a pf of 8.5 on the next line shows as
        // 豆瓣8.5.
        holder.ivColumnListHits.setText("播放："+dataBean.getHits());
        holder.ivColumnListPf.setText("豆瓣"+dataBean.getPf());
        holder.ivColumnListState.setText(dataBean.getState());
        holder.ivColumnListInfo.setText(dataBean.getInfo());
        ImageLoader.loadImage(context, dataBean.getPic(), holder.ivColumnListImage, R.mipmap.default_placeholder);

        bindInfo(dataBean.getInfo(), holder.ivColumnListInfo);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView adds
        // the row itself.
        ImageViewHolder imageViewHolder = new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.column_search_list, parent, false));
        setupItemListeners(imageViewHolder);
        return imageViewHolder;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        /**
         * 图片
         */
        @BindView(R.id.iv_column_list_image)
        ImageView ivColumnListImage;
        /**
         * 名字
         */
        @BindView(R.id.iv_column_list_title)
        TextView ivColumnListTitle;
        @BindView(R.id.iv_column_list_info)
        TextView ivColumnListInfo;
        /**
         *播放
         */
        @BindView(R.id.iv_column_list_hits)
        TextView ivColumnListHits;
        /**
         * 豆瓣
         */
        @BindView(R.id.iv_column_list_pf)
        TextView ivColumnListPf;
        /**
         * 状态
         */
        @BindView(R.id.iv_column_list_state)
        TextView ivColumnListState;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
