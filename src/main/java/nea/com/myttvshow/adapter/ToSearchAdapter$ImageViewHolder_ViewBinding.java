/*
 * Connects a ToSearchAdapter.ImageViewHolder to its row by finding the rank and title views by id;
 * each lookup throws if the view is missing or has another type. unbind clears both fields and
 * throws if called a second time.
 */
package nea.com.myttvshow.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nea.com.myttvshow.R;

public class ToSearchAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private ToSearchAdapter.ImageViewHolder target;

  public ToSearchAdapter$ImageViewHolder_ViewBinding(ToSearchAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    target.recoNum = Utils.findRequiredViewAsType(source, R.id.reco_num, "field 'recoNum'", TextView.class);
    target.recoTitle = Utils.findRequiredViewAsType(source, R.id.reco_title, "field 'recoTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ToSearchAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recoNum = null;
    target.recoTitle = null;
  }
}
