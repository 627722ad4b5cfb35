/*
 * clearChapterContents wipes the stored chapter text, deleteContents then walks the cache
 * directory depth-first, and a toast follows.
 */
package ym.xiaoshuo.kd.util;

import android.app.Activity;

import java.io.File;

import ym.xiaoshuo.kd.model.local.BookRecordManager;

/**
 * Clears the app's cache: the stored chapter contents and the files in the cache directory.
 */
public class CacheUtil {

    public static void clearCache(Activity activity) {
        BookRecordManager.getInstance().clearChapterContents();
        deleteContents(activity.getCacheDir());
        ToastUtil.show("缓存已清理");
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a missing or unreadable directory, which ends that branch.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children are deleted first because File.delete removes a directory only when it is
            // empty. The cache directory itself is kept.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
