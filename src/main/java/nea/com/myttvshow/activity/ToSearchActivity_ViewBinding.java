/*
 * Connects ToSearchActivity to its layout by looking up each bound field by id and casting it to
 * the field's type. It also gives the cancel view and both clear-history views click listeners
 * that forward to onViewClicked. A required lookup fails with a message naming the field or method
 * when the id is missing. unbind reverses all of this by nulling the fields and detaching the
 * listeners, and it may run only once.
 */
package nea.com.myttvshow.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import nea.com.myttvshow.R;

public class ToSearchActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; setting it to null is how a second unbind is detected.
     */
    private ToSearchActivity target;

    /**
     * References to the clickable views are kept so unbind can remove their listeners.
     */
    private View viewSearchCancel;
    private View viewClearTxt;
    private View viewClearImg;

    public ToSearchActivity_ViewBinding(final ToSearchActivity target, View source) {
        this.target = target;

        View view;
        target.historyFlowlayout = Utils.findRequiredViewAsType(source, R.id.history_flowlayout, "field 'historyFlowlayout'", TagFlowLayout.class);
        target.historyLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'historyLayout'", LinearLayout.class);
        target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
        target.ll_single = Utils.findRequiredViewAsType(source, R.id.ll_single, "field 'll_single'", LinearLayout.class);
        target.rvShowVideoList = Utils.findRequiredViewAsType(source, R.id.rv_show_video_list, "field 'rvShowVideoList'", RecyclerView.class);
        target.rvShowVideoSearch = Utils.findRequiredViewAsType(source, R.id.rv_show_video_search, "field 'rvShowVideoSearch'", RecyclerView.class);
        // search_cancel is both a field and a click target, so it is found once, cast for the
        // field and then given the listener.
        view = Utils.findRequiredView(source, R.id.search_cancel, "field 'searchCancel' and method 'onViewClicked'");
        target.searchCancel = Utils.castView(view, R.id.search_cancel, "field 'searchCancel'", TextView.class);
        viewSearchCancel = view;
        // DebouncingOnClickListener ignores taps that arrive in quick succession, so a burst of
        // taps reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
        target.srlVideoContent = Utils.findRequiredViewAsType(source, R.id.srl_video_content, "field 'srlVideoContent'", SmartRefreshLayout.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
        // clear_txt and clear_img have no field; they are looked up only to attach the same
        // handler.
        view = Utils.findRequiredView(source, R.id.clear_txt, "method 'onViewClicked'");
        viewClearTxt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_img, "method 'onViewClicked'");
        viewClearImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ToSearchActivity target = this.target;
        // A second call throws IllegalStateException because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.historyFlowlayout = null;
        target.historyLayout = null;
        target.ll_main = null;
        target.ll_single = null;
        target.rvShowVideoList = null;
        target.rvShowVideoSearch = null;
        target.searchCancel = null;
        target.searchEdit = null;
        target.srlVideoContent = null;
        target.tv_no_data = null;

        // Removing the listeners stops these views from calling back into the activity after
        // unbinding.
        viewSearchCancel.setOnClickListener(null);
        viewSearchCancel = null;
        viewClearTxt.setOnClickListener(null);
        viewClearTxt = null;
        viewClearImg.setOnClickListener(null);
        viewClearImg = null;
    }
}
