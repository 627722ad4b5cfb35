/*
 * Declares the reader contract, which also extends Contract itself; the view covers chapters,
 * bookmarks, settings and a loading indicator, and the presenter loads chapters and saves
 * bookmarks.
 */
package contract;

import java.util.List;

import ym.xiaoshuo.kd.model.bean.BookChapterBean;
import ym.xiaoshuo.kd.model.bean.ChapterInfo;
import ym.xiaoshuo.kd.ui.base.Contract;
import ym.xiaoshuo.kd.widget.page.ChapterCategory;

public interface ReaderContract extends Contract{
    interface View extends Contract.BaseView{
        void showLoading3();

        void showChapters(List<BookChapterBean> beans);

        /**
         * Like showChapters, but also carries a start value.
         */
        void showChaptersAt(List<BookChapterBean> beans, int start);

        void hideLoading3();

        void showBookmarks(List<ChapterInfo> infos);

        void showSettings();

        void hideSettings();
    }

    interface Presenter extends Contract.Presenter<View>{
        void loadBookPage(String bookid, String chapterid, int start, int number);

        void loadBook(String bookid, String chapterid);

        void saveBookmarks(String bookid, List<ChapterCategory> categoryList);

        /**
         * Load results are reported two ways: with a type string, or with a message and an integer
         * code.
         */
        void onLoadResult(boolean isLoadSuccess, String type);

        void onLoadResultWithCode(boolean isLoadSuccess, String msg, int code);
    }
}
