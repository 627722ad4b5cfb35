/*
 * Binds a shelved CollBookBean to a list row, in the same way as the grid cell, plus a
 * latest-chapter line and a reading-progress line that always has text. The badges follow the same
 * rule, where the limit badge hides the update badge. The check image comes from a theme attribute
 * on each bind, and setEditMode toggles only the check layout.
 */
package ui.viewholder;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.BookRecordBean;
import ym.xiaoshuo.kd.model.bean.CollBookBean;
import ym.xiaoshuo.kd.model.local.BookRecordManager;
import adapter.BaseViewHolder;

/**
 * 书架List的加载项
 */
public class BookshelfListHolder extends BaseViewHolder<CollBookBean> {

    private TextView nameView;
    private ImageView coverView;
    public ImageView updateBadge;
    public ImageView limitBadge;
    public ImageView checkBox;
    /**
     * Public, so code holding the holder can change the check area outside setEditMode.
     */
    public LinearLayout checkLayout;
    private TextView secTitleView;
    private TextView readInfoView;

    @Override
    public void initViews() {
        this.nameView = findView(R.id.tv_book_name);
        this.coverView = findView(R.id.bookshelf_cover);
        this.secTitleView = findView(R.id.bookshelf_sec_title);
        this.readInfoView = findView(R.id.bookshelf_read_info);
        this.checkLayout = findView(R.id.bookshelf_list_check_layout);
        this.checkBox = findView(R.id.bookshelf_list_checkbox);
        this.updateBadge = findView(R.id.iv_book_update);
        this.limitBadge = findView(R.id.iv_book_limit);

    }

    @Override
    public void bindData(CollBookBean data, int position) {
        //当书架中含有限免书籍时，显示限免标志，否则显示更新小红点
        if (data.isLimitFree()) {
            // Every branch sets both badges, so a recycled row never keeps a badge from the item
            // it showed before.
            limitBadge.setVisibility(View.VISIBLE);
            updateBadge.setVisibility(View.GONE);
        } else {
            limitBadge.setVisibility(View.GONE);
            if (data.isUpdate()) {
                updateBadge.setVisibility(View.VISIBLE);
            } else {
                updateBadge.setVisibility(View.GONE);
            }
        }
        Glide.with(getContext())
                .load(data.getCover())
                .apply(RequestOptions.centerCropTransform().placeholder(R.drawable.ic_book_bg))
                .into(coverView);
        nameView.setText(data.getTitle());
        // A null last chapter hides the line. An empty string is not null, so it still shows the
        // prefix with nothing after it.
        if (data.getLastChapter() == null) {
            secTitleView.setVisibility(View.GONE);
        } else {
            secTitleView.setVisibility(View.VISIBLE);
            secTitleView.setText("更新至：" + data.getLastChapter());
        }

        //查询阅读至哪一章
        BookRecordBean bookRecordBean = BookRecordManager.getInstance().getBookRecord(data.getId());
        if (bookRecordBean != null) {
            // Chapter indexes are shown plus one: a record at index 4 reads as chapter 5.
            readInfoView.setText("阅读至第" + (bookRecordBean.getChapter() + 1) + "章");
        } else {
            // A book with no record shows chapter 1, the same text a record at index 0 gives.
            readInfoView.setText("阅读至第" + 1 + "章");
        }


        if (data.isSelect()) {
            // The check drawable comes from a theme attribute, so its look follows the theme of
            // the context saved in createView.
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.bookshlef_cover_edit_check_true, typedValue, true);
            checkBox.setImageResource(typedValue.resourceId);
        } else {
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.bookshlef_cover_edit_check_false, typedValue, true);
            checkBox.setImageResource(typedValue.resourceId);
        }

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_list_bookshelf;
    }

    @Override
    public void setEditMode(int editMode) {
        // editMode is a View visibility constant passed straight through. Unlike the grid cell,
        // the check image's own visibility is not touched here.
        checkLayout.setVisibility(editMode);
    }

}
