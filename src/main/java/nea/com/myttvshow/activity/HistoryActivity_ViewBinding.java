/*
 * Binds HistoryActivity's ten view fields from the content root and routes clicks on back, delete,
 * select and edit-state to its onViewClicked. Each clickable view is kept in its own field here so
 * unbind can remove its listener. unbind also nulls every bound field and can run only once.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import nea.com.myttvshow.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  private View backView;

  private View deleteView;

  private View selectView;

  private View editStateView;

  /**
   * All lookups run in this constructor, so a missing id or a wrong view type fails here with a
   * message naming the field.
   */
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    // back is both a field and a click target, so one lookup fills the field and takes the
    // listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Clicks pass through ButterKnife's debouncing listener, which ignores further clicks until
    // its main-thread re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields with no click handler use findRequiredViewAsType, which checks the view's class in
    // the same step.
    target.listHeader = Utils.findRequiredViewAsType(source, R.id.list_header, "field 'listHeader'", LinearLayout.class);
    target.llCollectionState = Utils.findRequiredViewAsType(source, R.id.ll_collection_state, "field 'llCollectionState'", LinearLayout.class);
    target.llDownloadMenuContent = Utils.findRequiredViewAsType(source, R.id.ll_download_menu_content, "field 'llDownloadMenuContent'", LinearLayout.class);
    target.rvCollectVideoList = Utils.findRequiredViewAsType(source, R.id.rv_collect_video_list, "field 'rvCollectVideoList'", RecyclerView.class);
    target.srlCollectListContent = Utils.findRequiredViewAsType(source, R.id.srl_collect_list_content, "field 'srlCollectListContent'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_download_delete, "field 'tvDownloadDelete' and method 'onViewClicked'");
    target.tvDownloadDelete = Utils.castView(view, R.id.tv_download_delete, "field 'tvDownloadDelete'", TextView.class);
    deleteView = view;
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
    // The edit-state view is what switches edit mode on and off through onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_edit_state, "field 'tvEditState' and method 'onViewClicked'");
    target.tvEditState = Utils.castView(view, R.id.tv_edit_state, "field 'tvEditState'", TextView.class);
    editStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // typeTitle is bound last; each lookup is independent, so their order does not matter.
    target.typeTitle = Utils.findRequiredViewAsType(source, R.id.type_title, "field 'typeTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    // A second call throws, since the fields were already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that the check above trips on any later call.
    this.target = null;

    target.back = null;
    target.listHeader = null;
    target.llCollectionState = null;
    target.llDownloadMenuContent = null;
    target.rvCollectVideoList = null;
    target.srlCollectListContent = null;
    target.tvDownloadDelete = null;
    target.tvDownloadSelect = null;
    target.tvEditState = null;
    target.typeTitle = null;

    // Detaching the listeners drops each view's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    selectView.setOnClickListener(null);
    selectView = null;
    editStateView.setOnClickListener(null);
    editStateView = null;
  }
}
