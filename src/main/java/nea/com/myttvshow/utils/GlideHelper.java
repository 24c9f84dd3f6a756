/*
 * Returns Glide's request manager for a context, cast to the app's GlideRequests type.
 */
package nea.com.myttvshow.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideHelper {
  public static GlideRequests getRequestManager(Context context) {
    return (GlideRequests) Glide.with(context);
  }
}
