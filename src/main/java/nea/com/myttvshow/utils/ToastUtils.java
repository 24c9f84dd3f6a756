package nea.com.myttvshow.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toast helpers. Call them on the main thread.
 */
public class ToastUtils {

    /**
     * The one toast show2 reuses, so a new message replaces the one still shown.
     */
    private static Toast lastToast;

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Like show, but cancels the toast an earlier show2 left on screen, so repeated errors do not
     * queue up.
     */
    public static void show2(Context context, String msg) {
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        lastToast.show();
    }

    public static void showCenter(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
