/*
 * Binds a Book to a cover and a title: Glide loads the cover with a center crop and a placeholder,
 * and the title is set as text.
 */
package ui.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.Book;
import adapter.BaseViewHolder;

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
        // Glide starts from the context saved in createView, and into() on the same ImageView
        // replaces any earlier load, so a reused item does not keep a previous book's cover.
        Glide.with(getContext())
                .load(data.getCover())
                .apply(RequestOptions.centerCropTransform().placeholder(R.drawable.ic_book_bg))
                .into(coverView);
        titleView.setText(data.getTitle());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_bookdetail_read;
    }

    @Override
    public void setEditMode(int editMode) {

    }

}
