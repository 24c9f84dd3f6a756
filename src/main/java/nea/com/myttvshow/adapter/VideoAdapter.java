/*
 * Renders a mixed RecyclerView list in which each VideoBean's type chooses the row: 1 is a section
 * header with a title and an optional ad image, and 2 is a video row showing the nested DataBean.
 * The same type value drives getItemViewType, onCreateViewHolder and onBindViewHolder, so the
 * casts in onBindViewHolder line up with the holder that was built. Row taps and long presses go
 * to the ViewClickListener. Tapping a header's ad image instead opens a URL through an ACTION_VIEW
 * intent.
 */
package nea.com.myttvshow.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import nea.com.myttvshow.bean.VideoBean;
import listener.ViewClickListener;
import nea.com.myttvshow.utils.ImageLoader;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<VideoBean> items;
    private Context context;
    private ViewClickListener listener;

    public VideoAdapter(Context context, List<VideoBean> items) {
        this.items = items;
        this.context = context;
    }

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

    private void setInfoText(String s, TextView view) {
        view.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        view.setText(s);
    }

    private void onItemLongClick(View v) {

        if (listener != null) listener.onSecondClick(v);

    }

    public void setListener(ViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The bean's own type is returned as the view type, so RecyclerView recycles header holders
     * only with header rows and video holders only with video rows.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        VideoBean item = items.get(i);
        // Type 1 is only ever paired with a TitleViewHolder through getItemViewType, which makes
        // this cast hold.
        if (item.getType() == 1) {
            TitleViewHolder viewHolder = ((TitleViewHolder) holder);
            viewHolder.tvColumnTitleText.setText(item.getTitle());
            String ad = item.getAd();
            // Only the exact string "1" shows the ad image. Null or any other value hides it.
            if (ad == null || !ad.equals("1")) {
                viewHolder.tvColumnTitleAds.setVisibility(View.GONE);
            } else {
                viewHolder.tvColumnTitleAds.setVisibility(View.VISIBLE);
            }
            // The click listener is replaced on every bind because header holders are recycled.
            // Each new listener captures the item for this position, so a tap always opens the URL
            // of the row now shown.
            viewHolder.tvColumnTitleAds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = item.getUrl();
                    // A null or empty URL is replaced with a fixed default address, so the intent
                    // always has something to parse.
                    if (TextUtils.isEmpty(url)) {
                        url = "http://www.google.com";
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Opens the URL in whichever app handles ACTION_VIEW for it, usually a
                    // browser, started from the adapter's context.
                    context.startActivity(intent);
                }
            });

        } else if (item.getType() == 2) {
            ImageViewHolder viewHolder = ((ImageViewHolder) holder);
            viewHolder.ivColumnListTitle.setText(item.getBean().getName());
            // Shows the hit count after the 播放： label, for example "播放：350".
            viewHolder.ivColumListMore.setText("播放：" + item.getBean().getHits());
            ImageLoader.loadImage(context, item.getBean().getPic(), viewHolder.ivColumnListImage, R.mipmap.default_placeholder);
            // A null or empty info string hides the line, and any other value shows it.
            setInfoText(item.getBean().getInfo(), viewHolder.ivColumnListInfo);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The view type comes from getItemViewType. Type 1 inflates the header layout and type 2
        // the shared video layout.
        switch (viewType) {
            case 1:
                viewHolder = new TitleViewHolder(inflater.inflate(R.layout.column_video_title, parent, false));
                // Header rows get the same tap and long-press forwarding as video rows, separate
                // from the ad image's own click handler.
                setItemClickListeners(viewHolder);
                break;
            case 2:
                viewHolder = new ImageViewHolder(inflater.inflate(R.layout.column_video_list, parent, false));
                setItemClickListeners(viewHolder);
                break;
        }
        return viewHolder;
    }

    /**
     * Fields are filled through VideoAdapter$TitleViewHolder_ViewBinding, so all three ids must
     * exist in column_video_title.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_column_title_more)
        TextView tvColumnTitleMore;
        @BindView(R.id.tv_column_title_text)
        TextView tvColumnTitleText;
        @BindView(R.id.tv_columt_title_ads)
        ImageView tvColumnTitleAds;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Bound through VideoAdapter$ImageViewHolder_ViewBinding, so the four ids must exist in
     * column_video_list.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_column_list_more)
        TextView ivColumListMore;
        @BindView(R.id.iv_column_list_image)
        ImageView ivColumnListImage;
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
