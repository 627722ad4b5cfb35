/*
 * Declares the book detail contract: a view that receives detail results, and a presenter, typed
 * to that view, that loads a book by id or adds one to the shelf.
 */
package contract;

import java.util.List;

import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.model.bean.BookInfoBean;
import ym.xiaoshuo.kd.model.bean.CollBookBean;
import ym.xiaoshuo.kd.model.bean.CommentBean;
import ym.xiaoshuo.kd.ui.base.Contract;

public interface BookDetailContract {
    interface View extends Contract.BaseView{
        /**
         * All detail data arrives in this single call.
         */
        void showBookDetail(BookInfoBean bean, List<Book> recommendBooks, int currentState,
                            List<CommentBean> comments);

        void showLoading2();

        void showError();
    }

    interface Presenter extends Contract.Presenter<View>{
        void loadBookDetail(String bookId);

        void addToShelf(CollBookBean bean);
    }
}
