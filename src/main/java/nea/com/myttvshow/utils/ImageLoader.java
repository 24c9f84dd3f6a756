package nea.com.myttvshow.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * The Banner's image loader base (subclasses implement displayImage) and the Glide helper the list
 * adapters use.
 */
public abstract class ImageLoader extends com.youth.banner.loader.ImageLoader {

    /**
     * Loads url into view, showing placeholderRes while it loads and when it fails (also for a
     * null url).
     */
    public static void loadImage(Context context, String url, ImageView view, int placeholderRes) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(view);
    }
}
