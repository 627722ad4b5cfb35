/*
 * Pairs a result page with a presenter that loads banner books for a bookid string, and a view
 * that gets either a list or the empty state.
 */
package contract;

import java.util.List;

import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.ui.base.Contract;

/**
 * The view tells a banner list apart from an explicit empty state.
 */
public interface SearchResultContract {
    interface View extends Contract.BaseView{
        void showBanners(List<Book> books);

        void showBannerEmpty();
    }

    interface Presenter extends Contract.Presenter<View>{
        void loadBanner(String bookid);
    }
}
