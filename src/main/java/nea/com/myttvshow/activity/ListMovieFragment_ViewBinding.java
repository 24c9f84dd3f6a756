/*
 * ButterKnife binding for ListMovieFragment. It assigns the list and refresh layout to the
 * fragment's fields, and unbind nulls them again.
 */
package nea.com.myttvshow.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import nea.com.myttvshow.R;

public class ListMovieFragment_ViewBinding implements Unbinder {
  private ListMovieFragment target;

  public ListMovieFragment_ViewBinding(ListMovieFragment target, View source) {
    this.target = target;

    target.rvShowVideoList = Utils.findRequiredViewAsType(source, R.id.rv_show_video_list, "field 'rvShowVideoList'", RecyclerView.class);
    target.srlVideoListContent = Utils.findRequiredViewAsType(source, R.id.srl_video_list_content, "field 'srlVideoListContent'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ListMovieFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShowVideoList = null;
    target.srlVideoListContent = null;
  }
}
