/*
 * Pairs the home page view with a presenter whose loadRanking takes no arguments, and a view that
 * gets all five lists in one showRanking call, so the page redraws its sections together.
 */
package contract;

import java.util.List;

import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.model.bean.CategoryBean;
import ym.xiaoshuo.kd.ui.base.Contract;

/*
首页加载显示到UI上的条件
 */
public interface WomanHomeContract {
    /**
     * WomanHomePresenter passes the banner, hot rank, limit-free, category and sub-category book
     * lists to these parameters, in that order.
     */
    interface View extends Contract.BaseView{
        void showRanking(List<Book> banner, List<Book> hotSubjects, List<Book> splendids,
                List<CategoryBean> recommendList, List<Book> packages);
    }

    interface Presenter extends Contract.Presenter<View>{
        void loadRanking();
    }
}
