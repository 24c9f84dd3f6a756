/*
 * Shows a numbered list of VodIndexBean.DataBean names, one row per item, and forwards taps to a
 * ViewClickListener. Click and long-click handlers are installed once per created holder in
 * onCreateViewHolder and pass the tapped row view, not a position. onBindViewHolder only fills the
 * text and styles the rank badge by position.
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

public class ToSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<VodIndexBean.DataBean> items;
    private ViewClickListener listener;

    public ToSearchAdapter(Context context, List<VodIndexBean.DataBean> items) {
        this.items = items;
        this.context = context;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.reco_num)
        TextView recoNum;
        @BindView(R.id.reco_title)
        TextView recoTitle;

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
        // Returning true consumes the long press, so the plain click handler does not also run.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                notifyItemLongClick(view);
                return true;
            }
        });
    }

    /**
     * While no listener is set, taps are ignored.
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

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VodIndexBean.DataBean info = items.get(position);
        ImageViewHolder vh = (ImageViewHolder) holder;
        // Ranks start at 1: position 0 shows "1".
        int i = position + 1;
        vh.recoNum.setText(i + "");
        vh.recoTitle.setText(info.getName());

        // The default color is set on every bind because holders are recycled. Without it, a row
        // that once showed rank 4 or later would keep the grey text when reused for the top three.
        vh.recoNum.setTextColor(context.getResources().getColor(R.color.color_f2));
        // Positions 0 to 2 each get their own badge background; all later positions share a
        // default badge and grey text.
        if (position == 0) {
            vh.recoNum.setBackgroundResource(R.drawable.to_search_reco_1);
        } else if (position == 1) {
            vh.recoNum.setBackgroundResource(R.drawable.to_search_reco_2);
        } else if (position == 2) {
            vh.recoNum.setBackgroundResource(R.drawable.to_search_reco_3);
        } else {
            vh.recoNum.setBackgroundResource(R.drawable.to_search_reco_default);
            vh.recoNum.setTextColor(context.getResources().getColor(R.color.color999));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageViewHolder viewHolder = new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.to_search_reco, parent, false));
        setItemListeners(viewHolder);
        return viewHolder;
    }

}
