/*
 * Lists Book items with BookstoreVerticalHolder rows and exposes the base adapter's replace,
 * insert and click-listener methods under public names.
 */
package adapter;

import java.util.List;

import ui.viewholder.BookstoreVerticalHolder;
import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.ui.base.BaseRecyclerAdapter;

/**
 * 纵向的图书列表：封面、书名、简介
 */
public class BookListAdapter extends BaseRecyclerAdapter<Book> {

    @Override
    protected ItemViewDelegate<Book> createDelegate(int viewType) {
        return new BookstoreVerticalHolder();
    }

    public void refreshItems(List<Book> books) {
        replaceItems(books);
    }

    /**
     * pos is passed unchanged to addItemAt, so it must be a valid insert position there.
     */
    public void addItem(int pos, Book book) {
        addItemAt(pos, book);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setItemClickListener(listener);
    }
}
