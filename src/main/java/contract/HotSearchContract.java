/*
 * Pairs a search page with a presenter: loadTopic starts from a bookid, while loadMore and
 * refreshTopic take no arguments, so the presenter keeps what it loaded between calls.
 */
package contract;

import java.util.List;

import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.model.bean.SearchRecord;
import ym.xiaoshuo.kd.ui.base.Contract;

/**
 * Books and SearchRecord items reach the view through separate calls. The presenter supports an
 * initial load, loading more and refresh.
 */
public interface HotSearchContract {
    interface View extends Contract.BaseView{
        /**
         * The parameter is named topics but holds Book items.
         */
        void showBooks(List<Book> topics);

        void showTopics(List<SearchRecord> tagInfos);
    }

    interface Presenter extends Contract.Presenter<View>{
        void loadTopic(int bookid);

        void loadMore();

        void refreshTopic();
    }
}
