/*
 * Shows CommentBean items, each row bound by a new CommentHolder regardless of view type.
 */
package adapter;

import ui.viewholder.CommentHolder;
import ym.xiaoshuo.kd.model.bean.CommentBean;
import ym.xiaoshuo.kd.ui.base.BaseRecyclerAdapter;

/**
 * 书籍评论列表
 */
public class CommentAdapter extends BaseRecyclerAdapter<CommentBean> {

    @Override
    protected ItemViewDelegate<CommentBean> createDelegate(int viewType) {
        return new CommentHolder();
    }
}
