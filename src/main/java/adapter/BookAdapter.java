/*
 * Shows BookInfoBean items in a RecyclerView, every row drawn by a RecommendBookHolder whatever
 * the view type.
 */
package adapter;

import ui.viewholder.RecommendBookHolder;
import ym.xiaoshuo.kd.model.bean.BookInfoBean;
import ym.xiaoshuo.kd.ui.base.BaseRecyclerAdapter;

/**
 * 推荐书籍的网格，每项一张封面
 */
public class BookAdapter extends BaseRecyclerAdapter<BookInfoBean> {

    @Override
    protected ItemViewDelegate<BookInfoBean> createDelegate(int viewType) {
        return new RecommendBookHolder();
    }
}
