/*
 * Couples a category screen with a presenter whose refresh takes no arguments; the view receives
 * both lists in one call, so it redraws them together.
 */
package contract;

import java.util.List;

import ym.xiaoshuo.kd.model.bean.CategoryBean;
import ym.xiaoshuo.kd.ui.base.Contract;

/**
 * The view receives two category lists in one call, passed as man and female.
 */
public interface CategoryListContract {
    interface View extends Contract.BaseView{
        void showCategories(List<CategoryBean> man, List<CategoryBean> female);
    }

    interface Presenter extends Contract.Presenter<View>{
        void refresh();
    }
}
