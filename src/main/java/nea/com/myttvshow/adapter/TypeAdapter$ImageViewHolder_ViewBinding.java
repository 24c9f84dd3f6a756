/*
 * Connects a TypeAdapter.ImageViewHolder to the views in its item layout. ButterKnife.bind finds
 * this class by the holder's binary name, and the constructor fills the image, title, info and
 * count fields. unbind sets them back to null.
 */
package nea.com.myttvshow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nea.com.myttvshow.R;

public class TypeAdapter$ImageViewHolder_ViewBinding implements Unbinder {
    private TypeAdapter.ImageViewHolder target;

    /**
     * Each view is required. A missing id or a wrong widget type fails here with a message naming
     * the quoted field.
     */
    public TypeAdapter$ImageViewHolder_ViewBinding(TypeAdapter.ImageViewHolder target, View source) {
        this.target = target;

        target.ivColumnListImage = Utils.findRequiredViewAsType(source, R.id.iv_column_list_image, "field 'ivColumnListImage'", ImageView.class);
        target.ivColumnListMore = Utils.findRequiredViewAsType(source, R.id.iv_column_list_more, "field 'ivColumnListMore'", TextView.class);
        target.ivColumnListInfo = Utils.findRequiredViewAsType(source, R.id.iv_column_list_info, "field 'ivColumnListInfo'", TextView.class);
        target.ivColumnListTitle = Utils.findRequiredViewAsType(source, R.id.iv_column_list_title, "field 'ivColumnListTitle'", TextView.class);
    }

    /**
     * Single use: after the first call the target is null, so a repeat call throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        TypeAdapter.ImageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivColumnListImage = null;
        target.ivColumnListMore = null;
        target.ivColumnListInfo = null;
        target.ivColumnListTitle = null;
    }
}
