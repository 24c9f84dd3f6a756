/*
 * Connects a VideoAdapter.ImageViewHolder to its views in the list-item layout. The constructor,
 * reached through ButterKnife.bind, looks up and casts each required view into its field, and
 * unbind clears the fields and the target.
 */
package nea.com.myttvshow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nea.com.myttvshow.R;

public class VideoAdapter$ImageViewHolder_ViewBinding implements Unbinder {
    private VideoAdapter.ImageViewHolder target;

    /**
     * findRequiredViewAsType fails immediately if an id is absent or of the wrong type, naming the
     * quoted field in the error.
     */
    public VideoAdapter$ImageViewHolder_ViewBinding(VideoAdapter.ImageViewHolder target, View source) {
        this.target = target;

        target.ivColumListMore = Utils.findRequiredViewAsType(source, R.id.iv_column_list_more, "field 'ivColumListMore'", TextView.class);
        target.ivColumnListImage = Utils.findRequiredViewAsType(source, R.id.iv_column_list_image, "field 'ivColumnListImage'", ImageView.class);
        target.ivColumnListInfo = Utils.findRequiredViewAsType(source, R.id.iv_column_list_info, "field 'ivColumnListInfo'", TextView.class);
        target.ivColumnListTitle = Utils.findRequiredViewAsType(source, R.id.iv_column_list_title, "field 'ivColumnListTitle'", TextView.class);
    }

    /**
     * The target is nulled before the fields are cleared, so a second call throws
     * IllegalStateException instead of clearing again.
     */
    @Override
    public void unbind() {
        VideoAdapter.ImageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivColumListMore = null;
        target.ivColumnListImage = null;
        target.ivColumnListInfo = null;
        target.ivColumnListTitle = null;
    }
}
