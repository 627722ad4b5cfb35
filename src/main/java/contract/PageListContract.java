package contract;

import java.util.List;

import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.ui.base.Contract;

/**
 * loadPage takes range, sex, page number and page size, and the results arrive through showPage.
 */
public interface PageListContract {
    interface View extends Contract.BaseView{
        void showPage(List<Book> beans);
    }

    interface Presenter extends Contract.Presenter<View>{
        void loadPage(int rangeType, int sexType, int pageNumber, int pageSize);
    }
}
