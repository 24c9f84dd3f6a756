/*
 * ButterKnife binding for KeySearchFragment. It looks up the list, cancel button, search box and
 * refresh layout by id and assigns them to the fragment's fields. It also wires the cancel button
 * to onViewClicked through a debouncing listener. unbind reverses all of this.
 */
package nea.com.myttvshow.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import nea.com.myttvshow.R;

public class KeySearchFragment_ViewBinding implements Unbinder {
  private KeySearchFragment target;

  private View viewSearchCancel;

  public KeySearchFragment_ViewBinding(final KeySearchFragment target, View source) {
    this.target = target;

    View view;
    target.rvShowVideoList = Utils.findRequiredViewAsType(source, R.id.rv_show_video_list, "field 'rvShowVideoList'", RecyclerView.class);
    // The description string is used in the exception message if the view is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'searchCancel' and method 'onViewClicked'");
    target.searchCancel = Utils.castView(view, R.id.search_cancel, "field 'searchCancel'", TextView.class);
    // The view is kept so that unbind can detach its click listener.
    viewSearchCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.srlVideoListContent = Utils.findRequiredViewAsType(source, R.id.srl_video_list_content, "field 'srlVideoListContent'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    KeySearchFragment target = this.target;
    // A second unbind fails, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShowVideoList = null;
    target.searchCancel = null;
    target.searchEdit = null;
    target.srlVideoListContent = null;

    // The listener is removed so the button no longer holds a reference to the fragment.
    viewSearchCancel.setOnClickListener(null);
    viewSearchCancel = null;
  }
}
