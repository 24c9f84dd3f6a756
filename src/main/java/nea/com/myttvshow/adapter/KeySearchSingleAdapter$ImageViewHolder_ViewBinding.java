/*
 * Fills the single tv field of a KeySearchSingleAdapter.ImageViewHolder from its row view, and
 * clears it again on unbind.
 */
package nea.com.myttvshow.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nea.com.myttvshow.R;

public class KeySearchSingleAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private KeySearchSingleAdapter.ImageViewHolder target;

  public KeySearchSingleAdapter$ImageViewHolder_ViewBinding(
      KeySearchSingleAdapter.ImageViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no view with id tv, or if that view is not a TextView.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    KeySearchSingleAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
