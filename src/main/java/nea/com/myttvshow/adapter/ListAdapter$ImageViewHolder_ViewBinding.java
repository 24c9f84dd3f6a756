/*
 * Fills and clears the four view fields of a ListAdapter.ImageViewHolder. The constructor finds
 * the image, info, more and title views in the row by id, and unbind sets them back to null.
 */
package nea.com.myttvshow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nea.com.myttvshow.R;

public class ListAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private ListAdapter.ImageViewHolder target;

  public ListAdapter$ImageViewHolder_ViewBinding(ListAdapter.ImageViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw with an error naming the
    // field.
    target.ivColumnListImage = Utils.findRequiredViewAsType(source, R.id.iv_column_list_image, "field 'ivColumnListImage'", ImageView.class);
    target.ivColumnListInfo = Utils.findRequiredViewAsType(source, R.id.iv_column_list_info, "field 'ivColumnListInfo'", TextView.class);
    target.ivColumnListMore = Utils.findRequiredViewAsType(source, R.id.iv_column_list_more, "field 'ivColumnListMore'", TextView.class);
    target.ivColumnListTitle = Utils.findRequiredViewAsType(source, R.id.iv_column_list_title, "field 'ivColumnListTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ListAdapter.ImageViewHolder target = this.target;
    // Unbind works only once; a second call throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivColumnListImage = null;
    target.ivColumnListInfo = null;
    target.ivColumnListMore = null;
    target.ivColumnListTitle = null;
  }
}
