/*
 * Storage helpers that find a storage volume's path through reflection, report its space in
 * gigabytes, copy and delete file trees, and move the old external directory into the app cache
 * path. getAvailableSpaceText builds on getStoragePath. migrateCache runs copyRecursively before
 * deleteRecursively, so the old files are deleted only if the copy finishes without throwing.
 * Several helpers reach the application context through ApiClient.getApplication().
 */
package nea.com.myttvshow.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

import api.ApiClient;

public class StorageUtils {

    public static String getStoragePath(Context context, boolean isRemovable) {

        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

        try {
            String storageVolumeClazzName = "android.os.storage.StorageVolume";
            Class<?> storageVolumeClazz = Class.forName(storageVolumeClazzName);
            // getVolumeList, getPath and isRemovable are found by reflection, and any failure,
            // such as a missing method, is printed and gives null.
            Method getVolumeList = sm.getClass().getMethod("getVolumeList");
            Method getPath = storageVolumeClazz.getMethod("getPath");
            Method isRemovableM = storageVolumeClazz.getMethod("isRemovable");
            Object result = getVolumeList.invoke(sm);
            for (int i = 0; i < Array.getLength(result); i++) {
                Object object = Array.get(result, i);
                String path = (String) getPath.invoke(object);
                // Returns the first volume whose removable flag equals the argument; if none
                // matches, the loop ends and null is returned.
                if (isRemovable == (boolean) isRemovableM.invoke(object))
                    return path;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    public static String getAvailableSpaceText(Context context, boolean isRemovable, boolean isTotal) {
        DecimalFormat form = new DecimalFormat("0.00");


        String path = getStoragePath(context, isRemovable);
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        StatFs sf = new StatFs(path);
        long blockSize = sf.getBlockSizeLong(); //文件系统中每一个存储区块的大小（单位是字节）
        long blockCount = sf.getBlockCountLong(); //文件系统中总共的数据存储区块数量
        long availCount = sf.getAvailableBlocksLong(); //可被应用程序使用的空闲存储区块的数量
        // isTotal picks the whole size of the volume, otherwise the space apps can use.
        long size = isTotal ? blockCount : availCount;

        // Example: 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes, and dividing by
        // 1,073,741,824 gives "3.81". Casting to double first keeps the division from cutting the
        // result to whole gigabytes.
        return form.format((double) size * blockSize / (1024 * 1024 * 1024));

    }

    static public void deleteRecursively(File f) {
        if (f.isDirectory()) {
            // Children go first because File.delete does not remove a directory that still has
            // contents; delete results are ignored.
            for (File c : f.listFiles())
                deleteRecursively(c);
        }
        f.delete();
    }

    static public void copyRecursively(File src, File dst) throws IOException {
        if (src.isDirectory()) {
            // An existing destination directory is written into, so files there that are not in
            // src stay.
            if (!dst.exists()) {
                if (!dst.mkdirs()) {
                    throw new IOException("Cannot create dir " + dst.getAbsolutePath());
                }
            }
            String[] files = src.list();
            for (int i = 0; i < files.length; i++) {
                File fileOrDir = new File(src, files[i]);
                copyRecursively(fileOrDir, new File(dst, files[i]));
            }
        } else {
            File outParent = dst.getParentFile();
            if (outParent != null) {
                if (!outParent.exists()) {
                    if (!outParent.mkdirs()) {
                        throw new IOException("Cannot create dir " + outParent.getAbsolutePath());
                    }
                }
            }
            InputStream in = new FileInputStream(src);
            // FileOutputStream truncates any existing dst file; bytes are then copied in 1024-byte
            // chunks until read signals the end of the file.
            OutputStream out = new FileOutputStream(dst);

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
        }
    }

    static public boolean isDebuggable() {
        boolean debuggable = false;
        try {
            ApplicationInfo appinfo = ApiClient.getApplication().getApplicationContext().getApplicationInfo();
            // A thrown exception leaves the result false.
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
        }
        return debuggable;
    }

    static public boolean isNumeric(String str) {
        // An empty string has nothing to reject and returns true; Character.isDigit also accepts
        // non-ASCII digits.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    static public String getAppCachePath() {
        Context context = ApiClient.getApplication().getApplicationContext();
        // The external cache is used when storage is mounted or is built in; otherwise the
        // internal cache is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            return context.getExternalCacheDir().getPath();
        } else {
            return context.getCacheDir().getPath();
        }
    }

    static public void migrateCache() {
        String oldPath = StoragePaths.legacyDir;
        String newPath = StoragePaths.cacheDir;
        File oldDir = new File(oldPath);
        File newDir = new File(newPath);
        if (oldDir.exists()) {
            try {
                ToastUtils.showLong(ApiClient.getApplication().getApplicationContext(), "正在迁移缓存文件，请稍等");

                // The copy comes before the delete, so an exception while copying leaves the old
                // directory in place and the catch only prints it.
                copyRecursively(oldDir, newDir);
                deleteRecursively(oldDir);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
