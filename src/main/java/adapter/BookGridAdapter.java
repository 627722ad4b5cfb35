/*
 * Shows Book items through BookstoreHorizontalHolder rows; createDelegate ignores viewType, so
 * every cell uses the same layout.
 */
package adapter;

import ui.viewholder.BookstoreHorizontalHolder;
import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.ui.base.BaseRecyclerAdapter;

/**
 * 三列的图书网格：封面、书名、作者
 */
public class BookGridAdapter extends BaseRecyclerAdapter<Book> {

    @Override
    protected ItemViewDelegate<Book> createDelegate(int viewType) {
        return new BookstoreHorizontalHolder();
    }
}
