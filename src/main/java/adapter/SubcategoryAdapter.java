/*
 * Shows CategoryBean items through HotClassifyHolder rows, the same holder for every view type.
 */
package adapter;

import ui.viewholder.HotClassifyHolder;
import ym.xiaoshuo.kd.model.bean.CategoryBean;
import ym.xiaoshuo.kd.ui.base.BaseRecyclerAdapter;

/**
 * 书城的热门分类
 */
public class SubcategoryAdapter extends BaseRecyclerAdapter<CategoryBean> {

    @Override
    protected ItemViewDelegate<CategoryBean> createDelegate(int viewType) {
        return new HotClassifyHolder();
    }
}
