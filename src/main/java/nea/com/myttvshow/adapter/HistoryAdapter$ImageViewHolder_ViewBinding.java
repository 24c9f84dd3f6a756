/*
 * Looks up six required views in a history row, casts each one to its field's type and stores it
 * on an ImageViewHolder; unbind nulls them again. ivColumnListState is bound as a TextView.
 */
package nea.com.myttvshow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nea.com.myttvshow.R;
import nea.com.myttvshow.widgets.SelectImage;

public class HistoryAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.ImageViewHolder target;

  public HistoryAdapter$ImageViewHolder_ViewBinding(HistoryAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source, and the quoted string names the field
    // in that message.
    target.ivColumnListState = Utils.findRequiredViewAsType(source, R.id.iv_column_list_state, "field 'ivColumnListState'", TextView.class);
    target.ivItemCollectIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_collect_icon, "field 'ivItemCollectIcon'", ImageView.class);
    target.ivItemDoneSelect = Utils.findRequiredViewAsType(source, R.id.iv_item_done_select, "field 'ivItemDoneSelect'", SelectImage.class);
    target.tvItemCollectName = Utils.findRequiredViewAsType(source, R.id.tv_item_collect_name, "field 'tvItemCollectName'", TextView.class);
    target.tvItemCollectPeople = Utils.findRequiredViewAsType(source, R.id.tv_item_collect_people, "field 'tvItemCollectPeople'", TextView.class);
    target.tvItemCollectType = Utils.findRequiredViewAsType(source, R.id.tv_item_collect_type, "field 'tvItemCollectType'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryAdapter.ImageViewHolder target = this.target;
    // target is cleared before the fields are nulled, so unbind works once and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivColumnListState = null;
    target.ivItemCollectIcon = null;
    target.ivItemDoneSelect = null;
    target.tvItemCollectName = null;
    target.tvItemCollectPeople = null;
    target.tvItemCollectType = null;
  }
}
