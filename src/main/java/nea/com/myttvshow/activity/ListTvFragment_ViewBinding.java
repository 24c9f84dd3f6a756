/*
 * Fills ListTvFragment's two bound view fields by their ids from the inflated layout and sets them
 * back to null on unbind.
 */
package nea.com.myttvshow.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import nea.com.myttvshow.R;

public class ListTvFragment_ViewBinding implements Unbinder {
  private ListTvFragment target;

  public ListTvFragment_ViewBinding(ListTvFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type.
    target.rvShowVideoList = Utils.findRequiredViewAsType(source, R.id.rv_show_video_list, "field 'rvShowVideoList'", RecyclerView.class);
    target.srlVideoListContent = Utils.findRequiredViewAsType(source, R.id.srl_video_list_content, "field 'srlVideoListContent'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ListTvFragment target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShowVideoList = null;
    target.srlVideoListContent = null;
  }
}
