package contract;

import java.util.List;

import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.ui.base.Contract;

/**
 * loadDiscover takes sex and block type, and the view gets all three lists in one call.
 */
public interface DiscoverContract {
    interface View extends Contract.BaseView{
        void showDiscover(List<Book> banner, List<Book> hotSubjects, List<Book> advert);
    }

    interface Presenter extends Contract.Presenter<View>{
        void loadDiscover(int sex, int type);
    }
}
