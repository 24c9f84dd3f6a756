/*
 * Copies four required child views of a finished-download row into a DownHolder's fields, and
 * unbind nulls them again. The constructor throws if any id is missing from source. unbind can run
 * only once: it clears the target reference first, so a second call throws IllegalStateException.
 */
package nea.com.myttvshow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nea.com.myttvshow.R;
import nea.com.myttvshow.widgets.SelectImage;

public class DoneDownAdapter$DownHolder_ViewBinding implements Unbinder {
  private DoneDownAdapter.DownHolder target;

  public DoneDownAdapter$DownHolder_ViewBinding(DoneDownAdapter.DownHolder target, View source) {
    this.target = target;

    target.ivDoneVideoIcon = Utils.findRequiredViewAsType(source, R.id.iv_done_video_icon, "field 'ivDoneVideoIcon'", ImageView.class);
    target.ivItemDoneSelect = Utils.findRequiredViewAsType(source, R.id.iv_item_done_select, "field 'ivItemDoneSelect'", SelectImage.class);
    target.tvShowNameNumber = Utils.findRequiredViewAsType(source, R.id.tv_show_name_number, "field 'tvShowNameNumber'", TextView.class);
    target.tvShowSize = Utils.findRequiredViewAsType(source, R.id.tv_show_size, "field 'tvShowSize'", TextView.class);
  }

  @Override
  public void unbind() {
    DoneDownAdapter.DownHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDoneVideoIcon = null;
    target.ivItemDoneSelect = null;
    target.tvShowNameNumber = null;
    target.tvShowSize = null;
  }
}
