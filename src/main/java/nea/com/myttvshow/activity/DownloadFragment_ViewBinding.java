/*
 * Connects DownloadFragment to its layout. The two tab containers and the edit label are each
 * stored in a field and also get a debounced click listener. The tab texts and the pager are
 * stored only as fields, and the back view only gets a click listener. Every listener forwards to
 * onViewClicked, which switches on the view id. unbind nulls the fields, removes the four
 * listeners and throws if it is called a second time.
 */
package nea.com.myttvshow.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nea.com.myttvshow.R;

public class DownloadFragment_ViewBinding implements Unbinder {
    private DownloadFragment target;

    private View viewDownloadDone;
    private View viewDownloadNone;
    private View viewEditState;
    private View viewBack;

    public DownloadFragment_ViewBinding(final DownloadFragment target, View source) {
        this.target = target;

        View view;
        // Each view that is both a field and a click target is found once, cast for the field, and
        // kept in its own member so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.ll_download_done, "field 'llDownloadDone' and method 'onViewClicked'");
        target.llDownloadDone = Utils.castView(view, R.id.ll_download_done, "field 'llDownloadDone'", LinearLayout.class);
        viewDownloadDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_download_none, "field 'llDownloadNone' and method 'onViewClicked'");
        target.llDownloadNone = Utils.castView(view, R.id.ll_download_none, "field 'llDownloadNone'", LinearLayout.class);
        viewDownloadNone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two labels are only restyled by selectTab and take no clicks, so they are bound as
        // fields only.
        target.tvDownloadDone = Utils.findRequiredViewAsType(source, R.id.tv_download_done, "field 'tvDownloadDone'", TextView.class);
        target.tvDownloadNone = Utils.findRequiredViewAsType(source, R.id.tv_download_none, "field 'tvDownloadNone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_edit_state, "field 'tvEditState' and method 'onViewClicked'");
        target.tvEditState = Utils.castView(view, R.id.tv_edit_state, "field 'tvEditState'", TextView.class);
        viewEditState = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.vpDownloadContent = Utils.findRequiredViewAsType(source, R.id.vp_download_content, "field 'vpDownloadContent'", ViewPager.class);
        // The back view has no field in the fragment. It is kept here only so unbind can detach
        // its listener.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DownloadFragment target = this.target;
        // target is cleared before any field is touched, so a repeated unbind throws instead of
        // hitting already-nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llDownloadDone = null;
        target.llDownloadNone = null;
        target.tvDownloadDone = null;
        target.tvDownloadNone = null;
        target.tvEditState = null;
        target.vpDownloadContent = null;

        // Each of the four listeners is removed, so those views stop forwarding clicks into the
        // unbound fragment.
        viewDownloadDone.setOnClickListener(null);
        viewDownloadDone = null;
        viewDownloadNone.setOnClickListener(null);
        viewDownloadNone = null;
        viewEditState.setOnClickListener(null);
        viewEditState = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
