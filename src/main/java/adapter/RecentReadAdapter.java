/*
 * Shows RecentReadBean items, every row built by a RecentReadHolder whatever the view type.
 */
package adapter;

import ui.viewholder.RecentReadHolder;
import ym.xiaoshuo.kd.model.bean.RecentReadBean;
import ym.xiaoshuo.kd.ui.base.BaseRecyclerAdapter;

/**
 * 最近阅读列表
 */
public class RecentReadAdapter extends BaseRecyclerAdapter<RecentReadBean> {

    @Override
    protected ItemViewDelegate<RecentReadBean> createDelegate(int viewType) {
        return new RecentReadHolder();
    }
}
