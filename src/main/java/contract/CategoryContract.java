/*
 * Declares the category contract: the presenter loads by gender and major, and the view receives
 * four separate book lists, one per method.
 */
package contract;

import java.util.List;

import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.ui.base.Contract;

public interface CategoryContract {
    interface View extends Contract.BaseView{
        void showNew(List<Book> beans);

        void showHot(List<Book> beans);

        void showFinished(List<Book> beans);

        void showOther(List<Book> beans);
    }

    interface Presenter extends Contract.Presenter<View>{
        void loadCategory(int gender, int major);
    }
}
