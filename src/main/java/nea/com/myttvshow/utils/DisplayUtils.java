package nea.com.myttvshow.utils;

import android.content.Context;

/**
 * dp to px for whole dp values; the conversion is DensityUtils.dp2px.
 */
public class DisplayUtils {

    public static int dp2px(Context context, int dp) {
        return DensityUtils.dp2px(context, dp);
    }

    /**
     * Same as dp2px.
     */
    public static int dpToPx(Context context, int dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
