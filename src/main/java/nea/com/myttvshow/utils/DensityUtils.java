package nea.com.myttvshow.utils;

import android.content.Context;

/**
 * dp to px by the screen density, rounded to the nearest pixel. Example: 40 dp at density 2.0
 * gives 80 px.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Same as dp2px.
     */
    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}
