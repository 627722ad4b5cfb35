/*
 * Shows Book items through SearchHotBookHolder cells; every view type gets the same holder.
 */
package adapter;

import ui.viewholder.SearchHotBookHolder;
import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.ui.base.BaseRecyclerAdapter;

/**
 * 搜索页的热门书籍网格
 */
public class SearchBookAdapter extends BaseRecyclerAdapter<Book> {

    @Override
    protected ItemViewDelegate<Book> createDelegate(int viewType) {
        return new SearchHotBookHolder();
    }
}
