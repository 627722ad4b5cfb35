package contract;

import java.util.List;

import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.model.bean.CategoryBean;
import ym.xiaoshuo.kd.ui.base.Contract;

/**
 * This has the same five-list shape as WomanHomeContract.View.showRanking. WomanHomePresenter
 * implements WomanHomeContract, not this contract.
 */
public interface HomeContract {
    interface View extends Contract.BaseView{
        void showHome(List<Book> bannerList, List<Book> hotRankList, List<Book> limitFreeList,
                      List<CategoryBean> categoryList, List<Book> subCategoryBookList);
    }

    interface Presenter extends Contract.Presenter<View>{
        void refreshHome();
    }
}
