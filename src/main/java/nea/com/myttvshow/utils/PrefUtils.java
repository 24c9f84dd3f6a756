package nea.com.myttvshow.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App preferences in one SharedPreferences file. getInstance(Context) must run once (NeaApplication
 * does it) before any of the static accessors.
 */
public class PrefUtils {

    private static final String PREFS_NAME = "nea_tv_prefs";
    private static final String KEY_WECHAT_APP_ID = "wechat_app_id";
    private static final String KEY_DOWNLOAD_STORAGE = "download_storage";
    private static final String KEY_LAYOUT_STATE = "layout_state";

    private static PrefUtils instance;

    private final SharedPreferences prefs;

    private PrefUtils(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Later calls return the first instance; only the application context is kept.
     */
    public static synchronized PrefUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PrefUtils(context);
        }
        return instance;
    }

    /**
     * Returns null when nothing is stored under key.
     */
    public static String getString(String key) {
        return instance.prefs.getString(key, null);
    }

    public static void putString(String key, String value) {
        instance.prefs.edit().putString(key, value).apply();
    }

    /**
     * Returns null when nothing is stored.
     */
    public static String getWechatAppId() {
        return getString(KEY_WECHAT_APP_ID);
    }

    /**
     * True when downloads go to the removable SD card, false (the default) for the phone's own
     * storage.
     */
    public static boolean isDownloadStorage() {
        return instance.prefs.getBoolean(KEY_DOWNLOAD_STORAGE, false);
    }

    /**
     * The layout state StateController last stored, or 0 when none was stored.
     */
    public static long getLayoutState() {
        return instance.prefs.getLong(KEY_LAYOUT_STATE, 0L);
    }

    public static void setLayoutState(long state) {
        instance.prefs.edit().putLong(KEY_LAYOUT_STATE, state).apply();
    }
}
