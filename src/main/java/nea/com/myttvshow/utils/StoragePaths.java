/*
 * Holds the app's storage directory strings, each computed once when the class first loads.
 */
package nea.com.myttvshow.utils;

import android.os.Environment;

public final class StoragePaths {
    public static String dataDir = PrefUtils.getWechatAppId();

    /**
     * StorageUtils.migrateCache copies this old directory into cacheDir and then deletes it.
     */
    public static final String legacyDir = Environment.getExternalStorageDirectory() + "/nea_tv/";
    public static final String cacheDir = StorageUtils.getAppCachePath() + "/nea_tv/";
}
