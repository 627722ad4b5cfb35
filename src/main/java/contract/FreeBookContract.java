/*
 * Pairs a shelf screen with a presenter: loadShelf takes the int bookOne, and updateProgress sends
 * a chapterid and an address, both ints, while the view has a full and a recent-only refresh.
 */
package contract;

import java.util.List;

import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.ui.base.Contract;

/**
 * showShelf delivers an int, one Book, recent books and recommended books. showRecent updates only
 * the recent list.
 */
public interface FreeBookContract {
    interface View extends Contract.BaseView{
        void showShelf(int ad, Book bookrackDto, List<Book> recentBooks,
                       List<Book> recommendBooks);

        void showRecent(List<Book> recentBooks);
    }

    interface Presenter extends Contract.Presenter<View>{
        void loadShelf(int bookOne);

        void updateProgress(int chapterid, int address);
    }
}
