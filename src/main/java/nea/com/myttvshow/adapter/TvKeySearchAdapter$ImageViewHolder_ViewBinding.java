/*
 * Connects a TvKeySearchAdapter.ImageViewHolder to its row. The constructor finds six views by id
 * in the source view and stores them in the holder, and unbind sets the same six fields back to
 * null. Every lookup throws an exception naming the field if an id is absent or the view has
 * another type, so the layout must contain all six. A second unbind call throws because the stored
 * target is already cleared.
 */
package nea.com.myttvshow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nea.com.myttvshow.R;

public class TvKeySearchAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private TvKeySearchAdapter.ImageViewHolder target;

  public TvKeySearchAdapter$ImageViewHolder_ViewBinding(TvKeySearchAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    target.ivColumnListHits = Utils.findRequiredViewAsType(source, R.id.iv_column_list_hits, "field 'ivColumnListHits'", TextView.class);
    target.ivColumnListImage = Utils.findRequiredViewAsType(source, R.id.iv_column_list_image, "field 'ivColumnListImage'", ImageView.class);
    target.ivColumnListInfo = Utils.findRequiredViewAsType(source, R.id.iv_column_list_info, "field 'ivColumnListInfo'", TextView.class);
    target.ivColumnListPf = Utils.findRequiredViewAsType(source, R.id.iv_column_list_pf, "field 'ivColumnListPf'", TextView.class);
    target.ivColumnListState = Utils.findRequiredViewAsType(source, R.id.iv_column_list_state, "field 'ivColumnListState'", TextView.class);
    target.ivColumnListTitle = Utils.findRequiredViewAsType(source, R.id.iv_column_list_title, "field 'ivColumnListTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TvKeySearchAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivColumnListHits = null;
    target.ivColumnListImage = null;
    target.ivColumnListInfo = null;
    target.ivColumnListPf = null;
    target.ivColumnListState = null;
    target.ivColumnListTitle = null;
  }
}
