package nea.com.myttvshow.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

/**
 * Writes one line about the device and the app version to the log. PageActivity runs it in
 * release builds only.
 */
public class DeviceHelper {

    private static final String TAG = "DeviceHelper";

    private final Context context;

    public DeviceHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void report() {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, String.format("device %s %s, Android %s (API %d), app %s",
                Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, Build.VERSION.SDK_INT, version));
    }
}
