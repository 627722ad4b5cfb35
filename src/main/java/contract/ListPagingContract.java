package contract;

import java.util.List;

import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.ui.base.Contract;

/**
 * loadRange selects by sex and page, and the books arrive through showList.
 */
public interface ListPagingContract {
    interface View extends Contract.BaseView{
        void showList(List<Book> beans);
    }

    interface Presenter extends Contract.Presenter<View>{
        void loadRange(int sex, int page);
    }
}
