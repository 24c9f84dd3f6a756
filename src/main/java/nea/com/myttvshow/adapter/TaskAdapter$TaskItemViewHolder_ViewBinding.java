/*
 * Connects a TaskAdapter.TaskItemViewHolder to the views of its row. The constructor looks up
 * seven views by id in the given source view and stores them in the holder's fields. unbind later
 * sets those same fields back to null, after which the holder no longer references the row's
 * views.
 */
package nea.com.myttvshow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nea.com.myttvshow.R;
import nea.com.myttvshow.widgets.SelectImage;

public class TaskAdapter$TaskItemViewHolder_ViewBinding implements Unbinder {
  private TaskAdapter.TaskItemViewHolder target;

  public TaskAdapter$TaskItemViewHolder_ViewBinding(TaskAdapter.TaskItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is missing from the source
    // view or the view has another type, so the row layout must contain all seven ids with these
    // types.
    target.ivItemNoneSelect = Utils.findRequiredViewAsType(source, R.id.iv_item_none_select, "field 'ivItemNoneSelect'", SelectImage.class);
    target.ivNoneVideoIcon = Utils.findRequiredViewAsType(source, R.id.iv_none_video_icon, "field 'ivNoneVideoIcon'", ImageView.class);
    target.pbShowPresser = Utils.findRequiredViewAsType(source, R.id.pb_show_presser, "field 'pbShowPresser'", ProgressBar.class);
    target.rvlItemDownStop = Utils.findRequiredViewAsType(source, R.id.rvl_item_down_stop, "field 'rvlItemDownStop'", LinearLayout.class);
    target.tvShowNameNumber = Utils.findRequiredViewAsType(source, R.id.tv_show_name_number, "field 'tvShowNameNumber'", TextView.class);
    target.tvShowPresserText = Utils.findRequiredViewAsType(source, R.id.tv_show_presser_text, "field 'tvShowPresserText'", TextView.class);
    target.tvShowSize = Utils.findRequiredViewAsType(source, R.id.tv_show_size, "field 'tvShowSize'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskAdapter.TaskItemViewHolder target = this.target;
    // Reading the field into a local before nulling it lets a second call be detected and rejected
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemNoneSelect = null;
    target.ivNoneVideoIcon = null;
    target.pbShowPresser = null;
    target.rvlItemDownStop = null;
    target.tvShowNameNumber = null;
    target.tvShowPresserText = null;
    target.tvShowSize = null;
  }
}
