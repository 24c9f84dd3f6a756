/*
 * Connects TvKeySearchFragment to its view by looking up the list, search box and refresh layout
 * by id and assigning them to its fields. The cancel view is both assigned and given a debounced
 * click listener that calls onViewClicked. unbind nulls those fields and removes the listener, and
 * a second call throws IllegalStateException.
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

public class TvKeySearchFragment_ViewBinding implements Unbinder {
    private TvKeySearchFragment target;

    /**
     * Kept so unbind can remove the cancel view's click listener.
     */
    private View viewSearchCancel;

    public TvKeySearchFragment_ViewBinding(final TvKeySearchFragment target, View source) {
        this.target = target;

        View view;
        target.rvShowVideoList = Utils.findRequiredViewAsType(source, R.id.rv_show_video_list, "field 'rvShowVideoList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.search_cancel, "field 'searchCancel' and method 'onViewClicked'");
        target.searchCancel = Utils.castView(view, R.id.search_cancel, "field 'searchCancel'", TextView.class);
        viewSearchCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
        target.srlVideoListContent = Utils.findRequiredViewAsType(source, R.id.srl_video_list_content, "field 'srlVideoListContent'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        TvKeySearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvShowVideoList = null;
        target.searchCancel = null;
        target.searchEdit = null;
        target.srlVideoListContent = null;

        viewSearchCancel.setOnClickListener(null);
        viewSearchCancel = null;
    }
}
