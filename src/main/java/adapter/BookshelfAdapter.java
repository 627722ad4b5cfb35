/*
 * Shows the user's CollBookBean shelf items, choosing grid cells or list rows once, from a
 * constructor flag.
 */
package adapter;

import ui.viewholder.BookshelfGridHolder;
import ui.viewholder.BookshelfListHolder;
import ym.xiaoshuo.kd.model.bean.CollBookBean;
import ym.xiaoshuo.kd.ui.base.BaseRecyclerAdapter;

/**
 * 书架的书籍，网格或列表两种样式
 */
public class BookshelfAdapter extends BaseRecyclerAdapter<CollBookBean> {

    /**
     * Final and read in createDelegate, so switching style means building a new adapter.
     */
    private final boolean grid;

    public BookshelfAdapter(boolean grid) {
        this.grid = grid;
    }

    @Override
    protected ItemViewDelegate<CollBookBean> createDelegate(int viewType) {
        return grid ? new BookshelfGridHolder() : new BookshelfListHolder();
    }
}
