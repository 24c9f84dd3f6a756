package nea.com.myttvshow.utils;

import android.content.Context;

import com.bumptech.glide.e_2;

public final class GlideHelper {
  /**
   * The cast throws ClassCastException if the returned object is not a GlideRequests.
   */
  public static GlideRequests getRequestManager(Context context) {
    return (GlideRequests) e_2.b(context);
  }
}
