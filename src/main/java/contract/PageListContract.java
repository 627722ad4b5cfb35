package contract;

import java.util.List;

import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.ui.base.Contract;

/**
 * loadPage takes sex, rank kind, sort and page number, and the results arrive through showPage.
 */
public interface PageListContract {
    interface View extends Contract.BaseView{
        void showPage(List<Book> beans);
    }

    interface Presenter extends Contract.Presenter<View>{
        void loadPage(int sex, int rankKind, int sort, int page);
    }
}
