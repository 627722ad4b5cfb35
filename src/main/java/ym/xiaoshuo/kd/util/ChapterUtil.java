/*
 * Answers a cache check by looking up the chapter content in BookRecordManager, keyed by book id
 * and title rather than chapter id.
 */
package ym.xiaoshuo.kd.util;

import ym.xiaoshuo.kd.model.local.BookRecordManager;

/**
 * Chapter helpers.
 */
public class ChapterUtil {

    /**
     * Whether the content of the book's chapter with this title is stored on the device.
     */
    public static boolean isChapterCached(String bookId, String title) {
        return BookRecordManager.getInstance().getChapterContent(bookId, title) != null;
    }
}
