/*
 * Connects a PageActivity to its inflated layout: the constructor finds each required view by id,
 * stores it in the activity's fields, and adds click listeners that call onViewClicked,
 * onViewClicked1 or onViewClicked2. unbind undoes all of this and may run only once; a second call
 * throws IllegalStateException.
 */
package nea.com.myttvshow.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import nea.com.myttvshow.R;
import nea.com.myttvshow.widgets.MainButtomView;

public class PageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PageActivity target;

  /**
   * These seven fields keep the clickable views only so that unbind can remove their listeners.
   */
  private View viewCategory;

  private View viewHistory;

  private View viewDownload;

  private View viewSearch;

  private View viewRefresh;

  private View viewRefreshCancel;

  private View viewUserMyDownload;

  public PageActivity_ViewBinding(final PageActivity target, View source) {
    this.target = target;

    // Reused for each lookup that needs a click listener.
    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the string names the field in that error.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.rvColumnList = Utils.findRequiredViewAsType(source, R.id.rv_column_list, "field 'rvColumnList'", ShimmerRecyclerView.class);
    target.mbvMainButtom = Utils.findRequiredViewAsType(source, R.id.mbv_main_buttom, "field 'mbvMainButtom'", MainButtomView.class);
    target.mNoNetworkLayout = Utils.findRequiredViewAsType(source, R.id.no_network_layout, "field 'mNoNetworkLayout'", LinearLayout.class);
    target.srlColumnFull = Utils.findRequiredViewAsType(source, R.id.srl_column_full, "field 'srlColumnFull'", SmartRefreshLayout.class);
    // Category is both a field and a click target, so it is found once, then cast and stored.
    view = Utils.findRequiredView(source, R.id.category, "field 'mCategory' and method 'onViewClicked1'");
    target.mCategory = Utils.castView(view, R.id.category, "field 'mCategory'", ImageView.class);
    viewCategory = view;
    // The debouncing listener ignores rapid repeat clicks before it passes the click on to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    target.mUserLayout = Utils.findRequiredViewAsType(source, R.id.include_user, "field 'mUserLayout'", LinearLayout.class);
    target.historyContent = Utils.findRequiredViewAsType(source, R.id.history_content, "field 'historyContent'", HorizontalScrollView.class);
    target.historyList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyList'", GridView.class);
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked1'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history, "method 'onViewClicked1'");
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "method 'onViewClicked1'");
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh, "method 'onViewClicked2'");
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_cancel, "method 'onViewClicked2'");
    viewRefreshCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    // The download entry in the user panel goes to onViewClicked, not onViewClicked1.
    view = Utils.findRequiredView(source, R.id.user_my_download, "method 'onViewClicked'");
    viewUserMyDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind fails at the check above.
    this.target = null;

    // The activity's view fields are set back to null, so it no longer holds the layout.
    target.mBanner = null;
    target.rvColumnList = null;
    target.mbvMainButtom = null;
    target.mNoNetworkLayout = null;
    target.srlColumnFull = null;
    target.mCategory = null;
    target.mUserLayout = null;
    target.historyContent = null;
    target.historyList = null;

    // Each listener is removed so the views no longer point back to the activity.
    viewCategory.setOnClickListener(null);
    viewCategory = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    viewRefreshCancel.setOnClickListener(null);
    viewRefreshCancel = null;
    viewUserMyDownload.setOnClickListener(null);
    viewUserMyDownload = null;
  }
}
