/*
 * Connects UserActivity to its layout. The constructor looks up three views by id into the
 * activity's fields and routes clicks on the download entry to onViewClicked. unbind undoes all of
 * this, and a second call throws.
 */
package nea.com.myttvshow.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nea.com.myttvshow.R;

public class UserActivity_ViewBinding implements Unbinder {
    private UserActivity target;
    /**
     * Kept so unbind can detach the click listener it installed.
     */
    private View downloadView;

    public UserActivity_ViewBinding(final UserActivity target, View view) {
        // Simple bindings
        this.target = target;
        // The description string names the field in the error ButterKnife raises when the view is
        // missing or of another type.
        target.historyContent = Utils.findRequiredViewAsType(view, R.id.history_content, "field 'historyContent'", HorizontalScrollView.class);
        target.historyList = Utils.findRequiredViewAsType(view, R.id.history_list, "field 'historyList'", GridView.class);
        target.userLayout = Utils.findRequiredViewAsType(view, R.id.include_user, "field 'userLayout'", LinearLayout.class);
        final View downloadView = Utils.findRequiredView(view, R.id.user_my_download, "method 'onViewClicked'");
        this.downloadView = downloadView;
        // DebouncingOnClickListener ignores clicks that arrive right after one it has passed on,
        // so a quick double tap starts ListActivity once.
        downloadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        UserActivity target = this.target;
        // Simple field binding cleanup
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.historyContent = null;
        target.historyList = null;
        target.userLayout = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
    }
}
