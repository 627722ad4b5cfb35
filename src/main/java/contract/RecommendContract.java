/*
 * The presenter loads recommendations for a given sex, and the view receives them as a list of
 * categories.
 */
package contract;

import java.util.List;

import ym.xiaoshuo.kd.model.bean.CategoryBean;
import ym.xiaoshuo.kd.ui.base.Contract;

public interface RecommendContract {
    interface View extends Contract.BaseView{
        void showRecommend(List<CategoryBean> beans);
    }

    interface Presenter extends Contract.Presenter<View>{
        void loadRecommend(int sex);
    }
}
