/*
 * Binds a Book to a vertical store row: Glide loads the cover with a center crop and a
 * placeholder, and the title and intro are set as text. Nothing depends on position, and
 * setEditMode does nothing.
 */
package ui.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.Book;
import adapter.BaseViewHolder;

/**
 * 纵向图书列表
 */
public class BookstoreVerticalHolder extends BaseViewHolder<Book> {

    private ImageView coverView;
    private TextView nameView;
    private TextView contentView;

    @Override
    public void initViews() {
        this.coverView = findView(R.id.iv_book_cover);
        this.nameView = findView(R.id.tv_book_name);
        this.contentView = findView(R.id.tv_book_content);
    }

    @Override
    public void bindData(Book data, int position) {
        Glide.with(getContext())
                .load(data.getCover())
                .apply(RequestOptions.centerCropTransform().placeholder(R.drawable.ic_book_bg))
                .into(coverView);
        nameView.setText(data.getTitle());
        // The intro is set as given, so how long text is cut or wrapped is left to the layout.
        contentView.setText(data.getIntro());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_bookstore_v_list;
    }

    @Override
    public void setEditMode(int editMode) {

    }

}
