/*
 * Declares the feed contract: loadFeed takes sex, sub-category, list type and page, and showFeed
 * returns the books with a page size.
 */
package contract;

import java.util.List;

import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.ui.base.Contract;

public interface FeedContract {
    interface View extends Contract.BaseView{
        void showFeed(List<Book> beans, int pageSize);
    }

    interface Presenter extends Contract.Presenter<View>{
        void loadFeed(int sex, int subCategoryId, int listType, int page);
    }
}
