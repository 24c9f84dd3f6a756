/*
 * Fills and clears the view fields of a KeySearchAdapter.ImageViewHolder. The constructor looks up
 * six child views of the row by id and stores them on the holder. unbind drops them again and may
 * be called only once per binding.
 */
package nea.com.myttvshow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nea.com.myttvshow.R;

public class KeySearchAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private KeySearchAdapter.ImageViewHolder target;

  public KeySearchAdapter$ImageViewHolder_ViewBinding(KeySearchAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id, or if the view is not of the given
    // class. The string names the field in that error.
    target.ivColumnListHits = Utils.findRequiredViewAsType(source, R.id.iv_column_list_hits, "field 'ivColumnListHits'", TextView.class);
    target.ivColumnListImage = Utils.findRequiredViewAsType(source, R.id.iv_column_list_image, "field 'ivColumnListImage'", ImageView.class);
    target.ivColumnListInfo = Utils.findRequiredViewAsType(source, R.id.iv_column_list_info, "field 'ivColumnListInfo'", TextView.class);
    target.ivColumnListPf = Utils.findRequiredViewAsType(source, R.id.iv_column_list_pf, "field 'ivColumnListPf'", TextView.class);
    target.ivColumnListState = Utils.findRequiredViewAsType(source, R.id.iv_column_list_state, "field 'ivColumnListState'", TextView.class);
    target.ivColumnListTitle = Utils.findRequiredViewAsType(source, R.id.iv_column_list_title, "field 'ivColumnListTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    KeySearchAdapter.ImageViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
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
