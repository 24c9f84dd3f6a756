/*
 * Binds DownloadNoneFragment's seven view fields from the inflated root and sends clicks on the
 * delete, select and change-layout views to its onViewClicked. The constructor does every lookup
 * and all listener wiring at once. unbind can run only once; it nulls the fields and detaches the
 * three listeners held in this object.
 */
package nea.com.myttvshow.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nea.com.myttvshow.R;

public class DownloadNoneFragment_ViewBinding implements Unbinder {
  private DownloadNoneFragment target;

  private View deleteView;

  private View selectView;

  private View changeLayoutView;

  /**
   * Each required lookup throws, naming the field, when the id is missing or the view has another
   * type, so a layout mismatch fails at bind time.
   */
  public DownloadNoneFragment_ViewBinding(final DownloadNoneFragment target, View source) {
    this.target = target;

    View view;
    target.downloadRom = Utils.findRequiredViewAsType(source, R.id.download_rom, "field 'downloadRom'", TextView.class);
    target.downloadTipsIcon = Utils.findRequiredViewAsType(source, R.id.download_tips_icon, "field 'downloadTipsIcon'", ImageView.class);
    target.downloadTipsTxt = Utils.findRequiredViewAsType(source, R.id.download_tips_txt, "field 'downloadTipsTxt'", TextView.class);
    target.llDownloadMenuContent = Utils.findRequiredViewAsType(source, R.id.ll_download_menu_content, "field 'llDownloadMenuContent'", LinearLayout.class);
    target.rvShowDownloadNone = Utils.findRequiredViewAsType(source, R.id.rv_show_download_none, "field 'rvShowDownloadNone'", RecyclerView.class);
    // Delete and select are looked up once, and that one view fills the field and takes the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_download_delete, "field 'tvDownloadDelete' and method 'onViewClicked'");
    target.tvDownloadDelete = Utils.castView(view, R.id.tv_download_delete, "field 'tvDownloadDelete'", TextView.class);
    deleteView = view;
    // ButterKnife's debouncing listener ignores further clicks until a re-enable posted to the
    // main thread has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download_select, "field 'tvDownloadSelect' and method 'onViewClicked'");
    target.tvDownloadSelect = Utils.castView(view, R.id.tv_download_select, "field 'tvDownloadSelect'", TextView.class);
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The change-layout view has no field on the fragment; it is held here only so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.download_change_layout, "method 'onViewClicked'");
    changeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DownloadNoneFragment target = this.target;
    // A second unbind throws instead of running over fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadRom = null;
    target.downloadTipsIcon = null;
    target.downloadTipsTxt = null;
    target.llDownloadMenuContent = null;
    target.rvShowDownloadNone = null;
    target.tvDownloadDelete = null;
    target.tvDownloadSelect = null;

    // Removing the listeners drops the views' references to the fragment through target.
    deleteView.setOnClickListener(null);
    deleteView = null;
    selectView.setOnClickListener(null);
    selectView = null;
    changeLayoutView.setOnClickListener(null);
    changeLayoutView = null;
  }
}
