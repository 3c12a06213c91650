/*
 * Reports total and available bytes for the app's storage path and for a second volume.
 * getStoragePath picks the path, and getVolumePaths lists volumes through reflection. The
 * "internal" methods measure the chosen path. The "external" methods scan the volumes, skip the
 * one equal to that path, and return the first non-zero figure. Failures go to ErrorReporter and
 * yield 0.
 */
package app.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import util.ErrorReporter;
import util.StringUtils;

public final class StorageUtils {

    /**
     * Returns 0 for a path that does not exist. Below API 18 the block count is cast to long
     * before multiplying, e.g. 4,000,000 blocks × 4096 bytes = 16,384,000,000, which exceeds the
     * int range.
     */
    public static long getTotalBytes(String path) {
        long result = 0L;
        File f = new File(path);
        if (f.exists()) {
            StatFs statFs = new StatFs(path);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                result = statFs.getTotalBytes();
            } else {
                result = (long) statFs.getBlockCount() * statFs.getBlockSize();
            }
        }
        return result;
    }

    public static long getAvailableBytes(String path) {
        long result = 0L;
        File f = new File(path);
        if (f.exists()) {
            StatFs statFs = new StatFs(path);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                result = statFs.getAvailableBytes();
            } else {
                result = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getAvailableBlocksLong() : statFs.getAvailableBlocks()) * (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getBlockSizeLong() : statFs.getBlockSize());
            }
        }
        return result;
    }

    /**
     * With a context, a successful write probe returns the directory one level above the external
     * cache directory. Any exception, including a null external directory, falls back to the
     * parent of the internal files directory.
     */
    public static String getStoragePath(Context context) {
        if (context != null) {
            try {
                // probes whether external storage is writable
                context.getExternalFilesDir("testExterDir").createNewFile();
                context.getExternalFilesDir("testExterDir").delete();
                return context.getExternalCacheDir().getParentFile().getPath();
            } catch (Exception e) {
                return context.getFilesDir().getParentFile().getPath();
            }
        }
        // Only reached when context is null.
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Looks the method up by name at runtime and invokes it on the StorageManager. A missing
     * method or failed call prints the error and returns null; other exceptions propagate.
     */
    public static String[] getVolumePaths(Context context) {
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
            getVolumePaths.setAccessible(true);
            return (String[]) getVolumePaths.invoke(sm);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Measures whatever path getStoragePath chose, which may be on external storage. Any exception
     * is reported and gives 0.
     */
    public static long getInternalTotalBytes(Context context) {
        long totalBytes = 0L;
        try {
            totalBytes = getTotalBytes(getStoragePath(context));
        } catch (Exception e) {
            ErrorReporter.e(e);
        }
        return totalBytes;
    }

    public static long getInternalAvailableBytes(Context context) {
        long availableBytes = 0L;
        try {
            availableBytes = getAvailableBytes(getStoragePath(context));
        } catch (Exception e) {
            ErrorReporter.e(e);
        }
        return availableBytes;
    }

    /**
     * Volumes are tried in the order getVolumePaths returns them. E.g. volumes [A, B] with storage
     * path A measures only B. If B does not exist its size is 0, the loop moves on, and the method
     * ends with 0.
     */
    public static long getExternalTotalBytes(Context context) {
        long totalBytes = 0L;
        String storagePath = null;
        try {
            // A failure here leaves storagePath null, so every volume becomes eligible.
            storagePath = getStoragePath(context);
        } catch (Exception e) {
            ErrorReporter.e(e);
        }
        try {
            String[] volumePaths = getVolumePaths(context);
            if (volumePaths != null) {
                for (String path : volumePaths) {
                    // An empty storage path matches no volume, so none is skipped.
                    if (StringUtils.isEmpty(storagePath) || !storagePath.equals(path)) {
                        try {
                            totalBytes = getTotalBytes(path);
                        } catch (Exception e) {
                            ErrorReporter.e(e);
                        }
                        if (totalBytes != 0L) {
                            return totalBytes;
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.e(e);
        }
        return 0L;
    }

    /**
     * Same scan as getExternalTotalBytes, but returns the first volume with non-zero available
     * bytes.
     */
    public static long getExternalAvailableBytes(Context context) {
        long availableBytes = 0L;
        String storagePath = null;
        try {
            storagePath = getStoragePath(context);
        } catch (Exception e) {
            ErrorReporter.e(e);
        }
        try {
            String[] volumePaths = getVolumePaths(context);
            if (volumePaths != null) {
                for (String path : volumePaths) {
                    // A full volume reports 0 available and is passed over like a missing one.
                    if (StringUtils.isEmpty(storagePath) || !storagePath.equals(path)) {
                        try {
                            availableBytes = getAvailableBytes(path);
                        } catch (Exception e) {
                            ErrorReporter.e(e);
                        }
                        if (availableBytes != 0L) {
                            return availableBytes;
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.e(e);
        }
        return 0L;
    }

}
