/*
 * Binds every Book item through a BookDetailReadHolder; viewType does not change the row.
 */
package adapter;

import ui.viewholder.BookDetailReadHolder;
import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.ui.base.BaseRecyclerAdapter;

/**
 * 详情页“看过本书的人还看过”的横向列表
 */
public class EveryReadAdapter extends BaseRecyclerAdapter<Book> {

    @Override
    protected ItemViewDelegate<Book> createDelegate(int viewType) {
        return new BookDetailReadHolder();
    }
}
