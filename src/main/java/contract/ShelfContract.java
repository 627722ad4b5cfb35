/*
 * Declares the bookshelf contract: the view shows shelved books or an empty state and can update
 * one item by position, and the presenter deletes books by id and manages edit mode.
 */
package contract;

import java.util.List;

import ym.xiaoshuo.kd.model.bean.BookInfoBean;
import ym.xiaoshuo.kd.model.bean.CollBookBean;
import ym.xiaoshuo.kd.ui.base.Contract;

public interface ShelfContract {
    interface View extends Contract.BaseView{
        void showBooks(List<CollBookBean> books);

        void showEmpty();

        void updateItem(int position, BookInfoBean bean);

        void hideLoading2();

        void showCategories(List<BookInfoBean> beans);
    }

    interface Presenter extends Contract.Presenter<View>{
        void deleteBooks(List<String> ids);

        void selectAll();

        void editMode();

        void exitEditMode();
    }
}
