/*
 * Connects DownloadDoneFragment to its layout. The constructor fills the three view fields and
 * attaches debounced click listeners to the delete and select buttons, and both listeners forward
 * to onViewClicked. unbind clears those fields and listeners. The fragment's onDestroyView calls
 * unbind through the Unbinder it got in onCreateView.
 */
package nea.com.myttvshow.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nea.com.myttvshow.R;

public class DownloadDoneFragment_ViewBinding implements Unbinder {
    private DownloadDoneFragment target;

    private View viewDownloadDelete;
    private View viewDownloadSelect;

    public DownloadDoneFragment_ViewBinding(final DownloadDoneFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws if the id is missing from the layout or has a
        // different type, so the layout must contain all three views.
        target.downloadRom = Utils.findRequiredViewAsType(source, R.id.download_rom, "field 'downloadRom'", TextView.class);
        target.llDownloadMenuContent = Utils.findRequiredViewAsType(source, R.id.ll_download_menu_content, "field 'llDownloadMenuContent'", LinearLayout.class);
        target.rvShowDownloadDone = Utils.findRequiredViewAsType(source, R.id.rv_show_download_done, "field 'rvShowDownloadDone'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_download_delete, "method 'onViewClicked'");
        viewDownloadDelete = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run delete
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_download_select, "method 'onViewClicked'");
        viewDownloadSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DownloadDoneFragment target = this.target;
        // target is nulled before the views are cleared, so a second unbind throws
        // IllegalStateException instead of failing partway through.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.downloadRom = null;
        target.llDownloadMenuContent = null;
        target.rvShowDownloadDone = null;

        // Removing the listeners stops the views from forwarding clicks to a fragment whose view
        // fields are now null.
        viewDownloadDelete.setOnClickListener(null);
        viewDownloadDelete = null;
        viewDownloadSelect.setOnClickListener(null);
        viewDownloadSelect = null;
    }
}
