/*
 * Backs a RecyclerView adapter with its own ArrayList copy of the items, leaving view holder
 * creation and binding to createItem and bindItem. onBindViewHolder installs click and long-click
 * listeners on each row before delegating to bindItem. addAll, setItems and removeItem change the
 * list and send the matching change notifications. Null lists passed to the constructor, addAll or
 * setItems are ignored.
 */
package base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableAdapter<T, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {

    /**
     * Created in every constructor path and only cleared or appended afterwards, so it is never
     * null.
     */
    private List<T> items;

    private Listeners.ItemClickListener itemClickListener;

    private Listeners.LongClickListener longClickListener;

    public SelectableAdapter() {
        this(null);
    }

    public SelectableAdapter(List<T> items) {
        // Copying means later changes to the caller's list do not reach the adapter.
        this.items = new ArrayList<>();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public T get(int position) {
        return this.items.get(position);
    }

    public abstract void bindItem(V holder, int position);

    public void addAll(List<T> items) {
        if (null != items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }


    public void setOnItemClickListener(Listeners.ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public abstract V createItem(ViewGroup parent, int viewType);

    /**
     * Returns the live internal list; changing it directly sends no change notifications.
     */
    public List<T> getItems() {
        return this.items;
    }

    /**
     * Removing position 2 of 5 leaves 4 items; notifyItemRemoved(2), then
     * notifyItemRangeChanged(2, 2) rebinds rows 2 and 3, whose positions shifted. Removing
     * position 4 of 5 skips the range call because position equals the new size.
     */
    public void removeItem(int position) {
        if (items != null) {
            items.remove(position);
            notifyItemRemoved(position);
            if (position != items.size()) {
                notifyItemRangeChanged(position, (items.size() - position));
            }
        }
    }

    /**
     * A null argument leaves the current items untouched instead of clearing them.
     */
    public void setItems(List<T> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }


    @Override
    public void onBindViewHolder(final V holder, final int position) {
        // The position captured here is the one at bind time, which is why removeItem rebinds the
        // shifted rows after a removal.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false when no listener is set leaves the long press unconsumed; true
                // marks it handled.
                if (longClickListener == null) {
                    return false;
                } else {
                    longClickListener.onItemLongClick(v, position);
                    return true;
                }
            }
        });

       bindItem(holder, position);
    }

    @Override
    public V onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItem(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(V holder) {
        super.onViewAttachedToWindow(holder);
        // Cancels any view animation still attached to a reused row when it comes back on screen.
        holder.itemView.clearAnimation();
    }

    @Override
    public void onViewDetachedFromWindow(V holder) {
        super.onViewDetachedFromWindow(holder);
        // do nothing
    }


}
