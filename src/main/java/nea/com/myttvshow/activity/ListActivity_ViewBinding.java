/*
 * ButterKnife binding for ListActivity. It assigns the container, header, title and search icon to
 * the activity's fields. It routes clicks on both the search icon and the back view to
 * onViewClicked through debouncing listeners. unbind clears the fields and detaches both
 * listeners.
 */
package nea.com.myttvshow.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nea.com.myttvshow.R;

public class ListActivity_ViewBinding implements Unbinder {
  private ListActivity target;

  private View viewSearch;

  private View viewBack;

  public ListActivity_ViewBinding(final ListActivity target, View source) {
    this.target = target;

    View view;
    target.fragmentPlay = Utils.findRequiredViewAsType(source, R.id.fragment_play, "field 'fragmentPlay'", FrameLayout.class);
    target.listHeader = Utils.findRequiredViewAsType(source, R.id.list_header, "field 'listHeader'", LinearLayout.class);
    target.typeTitle = Utils.findRequiredViewAsType(source, R.id.type_title, "field 'typeTitle'", TextView.class);
    // The search icon is both a bound field and a click source, so it is looked up once, cast for
    // the field, and given the listener.
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", ImageView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The back view has no field in the activity; it is looked up only to receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ListActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentPlay = null;
    target.listHeader = null;
    target.typeTitle = null;
    target.search = null;

    // Both listeners are removed so the views no longer hold references to the activity.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
