/*
 * Empties the internal cache directory and, when external storage is mounted, the external one as
 * well. deleteDirContent recurses depth-first and keeps the top directory itself.
 */
package com.solvalia.app.widget;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * @description 清除本应用的缓存
 */
public class DataCleanManager {

    /**
     * 清空内部缓存目录和外部存储上的缓存目录（目录本身保留）
     */
    public static void clearAllCache(Context context) {
        deleteDirContent(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDirContent(context.getExternalCacheDir());
        }
    }

    private static void deleteDirContent(File dir) {
        // getExternalCacheDir can return null, and listFiles returns null on an I/O error.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A child directory is emptied first, because File.delete fails on a directory that
            // still has entries; delete results are ignored.
            if (child.isDirectory()) {
                deleteDirContent(child);
            }
            child.delete();
        }
    }
}
