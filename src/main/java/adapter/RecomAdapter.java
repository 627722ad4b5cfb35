/*
 * Shows CategoryBean choices through GuideRecomHolder rows; refreshItems swaps in a new list, and
 * each pick lives in the bean's selected flag.
 */
package adapter;

import java.util.List;

import ui.viewholder.GuideRecomHolder;
import ym.xiaoshuo.kd.model.bean.CategoryBean;
import ym.xiaoshuo.kd.ui.base.BaseRecyclerAdapter;

/**
 * 引导页的推荐分类，点选后记在CategoryBean上
 */
public class RecomAdapter extends BaseRecyclerAdapter<CategoryBean> {

    @Override
    protected ItemViewDelegate<CategoryBean> createDelegate(int viewType) {
        return new GuideRecomHolder();
    }

    public void refreshItems(List<CategoryBean> categories) {
        replaceItems(categories);
    }
}
