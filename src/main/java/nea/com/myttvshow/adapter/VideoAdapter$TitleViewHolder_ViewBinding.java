/*
 * Connects a VideoAdapter.TitleViewHolder to the ad image, the more label and the title text of a
 * section header. ButterKnife.bind calls the constructor to fill them, and unbind clears them.
 */
package nea.com.myttvshow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nea.com.myttvshow.R;

public class VideoAdapter$TitleViewHolder_ViewBinding implements Unbinder {
    private VideoAdapter.TitleViewHolder target;

    public VideoAdapter$TitleViewHolder_ViewBinding(VideoAdapter.TitleViewHolder target, View source) {
        this.target = target;

        // Each of the three views must be present with the stated type, or construction fails with
        // the quoted field name.
        target.tvColumnTitleAds = Utils.findRequiredViewAsType(source, R.id.tv_columt_title_ads, "field 'tvColumnTitleAds'", ImageView.class);
        target.tvColumnTitleMore = Utils.findRequiredViewAsType(source, R.id.tv_column_title_more, "field 'tvColumnTitleMore'", TextView.class);
        target.tvColumnTitleText = Utils.findRequiredViewAsType(source, R.id.tv_column_title_text, "field 'tvColumnTitleText'", TextView.class);
    }

    /**
     * Works once; a repeated call finds no target and throws.
     */
    @Override
    public void unbind() {
        VideoAdapter.TitleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvColumnTitleAds = null;
        target.tvColumnTitleMore = null;
        target.tvColumnTitleText = null;
    }
}
