package ui.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.Book;
import adapter.BaseViewHolder;

/**
 * Shows one Book as a cover and a title. Edit mode has no effect on this item.
 */
public class BookDetailReadHolder extends BaseViewHolder<Book> {

    private TextView titleView;
    private ImageView coverView;

    @Override
    public void initViews() {
        this.titleView = findView(R.id.item_book_title);
        this.coverView = findView(R.id.item_book_cover);
    }

    @Override
    public void bindData(Book data, int position) {
        com.bumptech.glide.l.c(getContext())
                .a(data.getCover())
                .d()
                .a(coverView);
        titleView.setText(data.getTitle());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_bookdetail_read;
    }

    /**
     * Edit mode does not apply here, so the value is ignored.
     */
    @Override
    public void setEditMode(int editMode) {

    }

}
